package rallaren.irm.mobile.util;

import android.content.Context;

import rallaren.irm.mobile.R;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Maps a Volley error object to a user-facing string from resources.
 */
public class VolleyErrorHelper {
    /**
     * Returns appropriate message which is to be displayed to the user
     * against the specified error object.
     *
     * @param error
     * @param context
     * @return
     */
    public static String getMessage(Object error, Context context) {
        // Timeouts are checked first, and server errors before network errors. Anything unmatched,
        // including objects that are not Volley errors, gets the common message.
        if (error instanceof TimeoutError) {
            return context.getResources().getString(R.string.volleyerror_timeout);
        } else if (isServerProblem(error)) {
            return handleServerError(error, context);
        } else if (isNetworkProblem(error)) {
            return context.getResources().getString(R.string.volleyerror_network);
        }
        return context.getResources().getString(R.string.volleyerror_common);
    }

    /**
     * Determines whether the error is related to network
     *
     * @param error
     * @return
     */
    private static boolean isNetworkProblem(Object error) {
        return (error instanceof NetworkError) || (error instanceof NoConnectionError);
    }

    /**
     * Determines whether the error is related to server
     *
     * @param error
     * @return
     */
    private static boolean isServerProblem(Object error) {
        return (error instanceof ServerError) || (error instanceof AuthFailureError);
    }

    /**
     * Handles the server error, tries to determine whether to show a stock message or to
     * show a message retrieved from the server.
     *
     * @param err
     * @param context
     * @return
     */
    private static String handleServerError(Object err, Context context) {
        // The cast holds because only ServerError or AuthFailureError instances reach here.
        VolleyError error = (VolleyError) err;
        String message;
        NetworkResponse response = error.networkResponse;

        if (response != null) {
            // For 401, 404 and 422, the body is parsed as a flat JSON object of strings and its
            // "error" value is shown. A missing key, a null result or a malformed body falls back
            // to the exception message, which may be null.
            switch (response.statusCode) {
                case 404:
                case 422:
                case 401:
                    try {
                        Map<String, String> result = new Gson().fromJson(new String(response.data),
                                new TypeToken<Map<String, String>>() { }.getType());

                        if (result != null && result.containsKey("error")) {
                            message = result.get("error");
                        } else {
                            message = error.getMessage();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        message = error.getMessage();
                    }
                    break;
                default:
                    message = context.getResources().getString(R.string.volleyerror_common);
            }
        } else {
            // Without a response there is no status code to inspect.
            message = context.getResources().getString(R.string.volleyerror_common);
        }
        return message;
    }
}
