/*
 * Runs the favorite and praise add and remove requests and applies their outcomes to a
 * DocumentActivity. Each static request method builds its own Retrofit client and POSTs a JSON
 * body synchronously. It turns a non-2xx status or an empty body into ApiException and passes the
 * parsed RequestResult to the given ObservableEmitter. The instance handlers then receive either
 * that result or a Throwable and update the object in the activity field, which must be a
 * DocumentActivity before any handler runs. Every handler branch re-enables K or L, and the praise
 * handlers keep N in step with the displayed count.
 */
package app.interaction;

import android.app.Application;

import rallaren.irm.mobile.R;

import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.elvomex.irm.document.DocumentActivity;
import com.elvomex.irm.document.RequestResult;

import app.net.client.RetrofitBuilder;
import app.net2.ApiException;

import com.google.gson.Gson;

import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.CompositeDisposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;

import org.json.JSONObject;

import ui.feedback.Toasts;

@NBSInstrumented
public class DocumentViewModel extends androidx.lifecycle.AndroidViewModel {

    // 收藏
    public static void addFavorite(String id, String type, ObservableEmitter<RequestResult> emitter) throws Exception {
        // A new client is built on each call, with the fixed base URL and full request and
        // response body logging.
        RetrofitBuilder builder = RetrofitBuilder.createDefault();
        builder.baseUrl = "https://app.example";
        builder.logLevel = HttpLoggingInterceptor.Level.BODY;
        Retrofit retrofit = builder.build();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("type", type);
        // Sends a body such as {"id":"7","type":"2"} as UTF-8 JSON.
        RequestBody body = RequestBody.create(NBSJSONObjectInstrumentation.toString(jsonObject), MediaType.get("application/json; charset=utf-8"));
        Call<ResponseBody> call = retrofit.create(FavoritesPraiseApi.class).addFavorite(body);
        retrofit2.Response<ResponseBody> execute = call.execute();
        // A non-2xx status, for example 500, becomes an ApiException carrying 500 and the raw
        // response's status message; the body is not read in that case.
        if (!execute.isSuccessful()) {
            Response error = execute.raw();
            throw new ApiException(error.code(), error.message());
        }
        ResponseBody result = execute.body();
        // A 2xx response can still have no body, and that case is reported as its own
        // ApiException.
        if (result == null) {
            throw new ApiException("ResponseBody is null");
        }
        // string() reads the whole body at once, and the body can be consumed only once.
        String string = result.string();
        Gson gson = new Gson();
        // A parsing error propagates out of the method, so only a result that parsed reaches
        // onNext.
        RequestResult requestResult = NBSGsonInstrumentation.fromJson(gson, string, RequestResult.class);
        emitter.onNext(requestResult);
    }

    // 点赞
    public static void addPraise(String id, String type, String stockcode,String stocktype,ObservableEmitter<RequestResult> emitter) throws Exception {
        RetrofitBuilder builder = RetrofitBuilder.createDefault();
        builder.baseUrl = "https://app.example";
        builder.logLevel = HttpLoggingInterceptor.Level.BODY;
        Retrofit retrofit = builder.build();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("type", type);
        jsonObject.put("stockcode", stockcode);
        jsonObject.put("stocktype", stocktype);
        RequestBody body = RequestBody.create(NBSJSONObjectInstrumentation.toString(jsonObject), MediaType.get("application/json; charset=utf-8"));
        Call<ResponseBody> call = retrofit.create(FavoritesPraiseApi.class).addPraise(body);
        retrofit2.Response<ResponseBody> execute = call.execute();
        if (!execute.isSuccessful()) {
            Response error = execute.raw();
            throw new ApiException(error.code(), error.message());
        }
        ResponseBody result = execute.body();
        if (result == null) {
            throw new ApiException("ResponseBody is null");
        }
        String string = result.string();
        Gson gson = new Gson();
        RequestResult requestResult = NBSGsonInstrumentation.fromJson(gson, string, RequestResult.class);
        emitter.onNext(requestResult);
    }

    // 取消收藏
    public static void removeFavorite(String id, String type, ObservableEmitter<RequestResult> emitter) throws Exception {
        RetrofitBuilder builder = RetrofitBuilder.createDefault();
        builder.baseUrl = "https://app.example";
        builder.logLevel = HttpLoggingInterceptor.Level.BODY;
        Retrofit retrofit = builder.build();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("type", type);
        RequestBody body = RequestBody.create(NBSJSONObjectInstrumentation.toString(jsonObject), MediaType.get("application/json; charset=utf-8"));
        Call<ResponseBody> call = retrofit.create(FavoritesPraiseApi.class).removeFavorite(body);
        retrofit2.Response<ResponseBody> execute = call.execute();
        if (!execute.isSuccessful()) {
            Response error = execute.raw();
            throw new ApiException(error.code(), error.message());
        }
        ResponseBody result = execute.body();
        if (result == null) {
            throw new ApiException("ResponseBody is null");
        }
        String string = result.string();
        Gson gson = new Gson();
        RequestResult requestResult = NBSGsonInstrumentation.fromJson(gson, string, RequestResult.class);
        emitter.onNext(requestResult);
    }

    // 取消点赞
    public static void removePraise(String id, String type, ObservableEmitter<RequestResult> emitter) throws Exception {
        RetrofitBuilder builder = RetrofitBuilder.createDefault();
        builder.baseUrl = "https://app.example";
        builder.logLevel = HttpLoggingInterceptor.Level.BODY;
        Retrofit retrofit = builder.build();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("type", type);
        RequestBody body = RequestBody.create(NBSJSONObjectInstrumentation.toString(jsonObject), MediaType.get("application/json; charset=utf-8"));
        Call<ResponseBody> call = retrofit.create(FavoritesPraiseApi.class).removePraise(body);
        retrofit2.Response<ResponseBody> execute = call.execute();
        if (!execute.isSuccessful()) {
            Response error = execute.raw();
            throw new ApiException(error.code(), error.message());
        }
        ResponseBody result = execute.body();
        if (result == null) {
            throw new ApiException("ResponseBody is null");
        }
        String string = result.string();
        Gson gson = new Gson();
        RequestResult requestResult = NBSGsonInstrumentation.fromJson(gson, string, RequestResult.class);
        emitter.onNext(requestResult);
    }

    public CompositeDisposable subscriptions = new CompositeDisposable();

    /**
     * Empty marker type; every handler casts the stored object to DocumentActivity, so any other
     * type stored in activity throws ClassCastException, and null fails with NullPointerException
     * on first use.
     */
    public interface ActivityHolder {
    }

    public ActivityHolder activity;

    public void onFavoriteAddResult(RequestResult result) throws Exception {
        if (result.isSuccess()) {
            DocumentActivity activity = (DocumentActivity) this.activity;
            activity.G.setActivated(true);
            activity.I.setText(R.string.txt_has_store_up);
            activity.K.setEnabled(true);
            Toasts.show(activity, "收藏成功");
        } else {
            String message = result.message;
            DocumentActivity activity = (DocumentActivity) this.activity;
            Toasts.show(activity.getApplicationContext(),message);
            activity.K.setEnabled(true);
        }
    }

    /**
     * Handles a thrown request error, such as an ApiException from addFavorite; the toast text
     * comes from e.w.Helpers.errorMessage, and K is re-enabled.
     */
    public void onFavoriteAddError(Throwable throwable) throws Exception {
        DocumentActivity activity = (DocumentActivity) this.activity;
        Toasts.show(activity.getApplicationContext(), e.w.Helpers.errorMessage(activity, throwable));
        activity.K.setEnabled(true);
    }

    /**
     * On success, marks H activated and re-enables L; on failure it toasts the server message and
     * leaves H and N untouched.
     */
    public void onPraiseAddResult(RequestResult result) throws Exception {
        if (result.isSuccess()) {
            DocumentActivity activity = (DocumentActivity) this.activity;
            activity.H.setActivated(true);
            activity.L.setEnabled(true);
            // Incremented before formatting, so a count of 4 is shown as 5 after a successful
            // praise.
            activity.N++;
            activity.J.setText(String.format(activity.getString(R.string.txt_praise), activity.N));
        } else {
            String message = result.message;
            DocumentActivity activity = (DocumentActivity) this.activity;
            Toasts.show(activity.getApplicationContext(),message);
            activity.L.setEnabled(true);
        }
    }

    /**
     * Same error path as onFavoriteAddError, but re-enables L instead of K.
     */
    public void onPraiseAddError(Throwable throwable) throws Exception {
        DocumentActivity activity = (DocumentActivity) this.activity;
        Toasts.show(activity.getApplicationContext(), e.w.Helpers.errorMessage(activity, throwable));
        activity.L.setEnabled(true);
    }

    /**
     * Mirror of onFavoriteAddResult: success clears G's activated state, restores the store-up
     * text and re-enables K.
     */
    public void onFavoriteRemoveResult(RequestResult result) throws Exception {
        if (result.isSuccess()) {
            DocumentActivity activity = (DocumentActivity) this.activity;
            activity.G.setActivated(false);
            activity.I.setText(R.string.txt_store_up);
            activity.K.setEnabled(true);
            Toasts.show(activity, "取消收藏");
        } else {
            String message = result.message;
            DocumentActivity activity = (DocumentActivity) this.activity;
            Toasts.show(activity.getApplicationContext(),message);
            activity.K.setEnabled(true);
        }
    }

    /**
     * Same error path as onFavoriteAddError.
     */
    public void onFavoriteRemoveError(Throwable throwable) throws Exception {
        DocumentActivity activity = (DocumentActivity) this.activity;
        Toasts.show(activity.getApplicationContext(), e.w.Helpers.errorMessage(activity, throwable));
        activity.K.setEnabled(true);
    }

    /**
     * Success clears H's activated state and re-enables L; failure toasts the server message and
     * leaves N unchanged.
     */
    public void onPraiseRemoveResult(RequestResult result) throws Exception {
        if (result.isSuccess()) {
            DocumentActivity activity = (DocumentActivity) this.activity;
            activity.H.setActivated(false);
            activity.L.setEnabled(true);
            // N is decremented first and then tested: from 3 the text shows 2, while from 1 the
            // count becomes 0 and the numberless txt_praise1 text is used; starting from 0, N goes
            // to -1 and the same text appears.
            if (--activity.N > 0) {
                activity.J.setText(String.format(activity.getString(R.string.txt_praise), activity.N));
            } else {
                activity.J.setText(activity.getString(R.string.txt_praise1));
            }
        } else {
            String message = result.message;
            DocumentActivity activity = (DocumentActivity) this.activity;
            Toasts.show(activity.getApplicationContext(),message);
            activity.L.setEnabled(true);
        }
    }

    /**
     * Same error path as onPraiseAddError, re-enabling L.
     */
    public void onPraiseRemoveError(Throwable throwable) throws Exception {
        DocumentActivity activity = (DocumentActivity) this.activity;
        Toasts.show(activity.getApplicationContext(), e.w.Helpers.errorMessage(activity, throwable));
        activity.L.setEnabled(true);
    }

    /**
     * Only passes the Application to AndroidViewModel; activity has to be assigned separately
     * before any result arrives.
     */
    public DocumentViewModel(Application application) {
        super(application);
    }

}
