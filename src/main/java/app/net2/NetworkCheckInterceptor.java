/*
 * Stops a request with NoNetworkException before it proceeds when the active network is missing or
 * not connected. If no ConnectivityManager is available, the request proceeds as if connected.
 */
package app.net2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class NetworkCheckInterceptor implements Interceptor {
    public Context context;

    public NetworkCheckInterceptor(Context context) {
        // Only the application context is held, so a shorter-lived context passed in is not kept
        // by the interceptor.
        this.context = context.getApplicationContext();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        boolean connected;
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService("connectivity");
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            connected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        } else {
            connected = true;
        }
        if (connected) {
            return chain.proceed(chain.request());
        }
        throw new NoNetworkException();
    }
}
