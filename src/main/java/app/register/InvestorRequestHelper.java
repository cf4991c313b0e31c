/*
 * Sends the code-validation and phone-exists requests synchronously and returns the raw response
 * text. Each call builds its own Retrofit client and puts the encrypted phone and the code into a
 * JSON body through toJsonRequestBody. HTTP failures and an empty body become ApiException, and
 * parsing of the returned text is left to the view models.
 */
package app.register;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import e.w.Helpers;

import app.net2.ApiException;
import app.net.client.RetrofitBuilder;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import org.json.JSONObject;

@NBSInstrumented
public class InvestorRequestHelper {

    /**
     * execute() blocks the calling thread, so callers must run this off the main thread. Here
     * receiver is the encrypted phone, bizType is fixed at "1" and the code goes as validate.
     */
    public static String requestValidateCode(final String phone, final String code) throws Exception {
        String host = "https://api.example";
        RetrofitBuilder builder = RetrofitBuilder.createDefault();
        builder.baseUrl = host;
        builder.logLevel = HttpLoggingInterceptor.Level.BODY;
        Retrofit build = builder.build();
        JSONObject json = new JSONObject();
        json.put("receiver", Helpers.encrypt(phone));
        json.put("bizType", "1");
        json.put("validate", code);
        final RequestBody body = toJsonRequestBody(NBSJSONObjectInstrumentation.toString(json));
        final retrofit2.Response<ResponseBody> execute = build.create(InvestorApi.class).validateCode(body).execute();
        // A non-2xx status becomes an ApiException carrying the HTTP code and message, for example
        // 500 with its status text.
        if (!execute.isSuccessful()) {
            Response detail = execute.raw();
            throw new ApiException(detail.code(), detail.message());
        }
        if (execute.body() == null) {
            throw new ApiException("ResponseBody is null");
        }
        // string() reads the whole body and closes it, so the body can be read only once.
        return execute.body().string();
    }

    /**
     * Same flow as requestValidateCode, but the body carries only receiver and validate, with no
     * bizType.
     */
    public static String requestPhoneExists(final String phone, final String code) throws Exception {
        String host = "https://api.example";
        RetrofitBuilder builder = RetrofitBuilder.createDefault();
        builder.baseUrl = host;
        builder.logLevel = HttpLoggingInterceptor.Level.BODY;
        Retrofit build = builder.build();
        JSONObject json = new JSONObject();
        json.put("receiver", Helpers.encrypt(phone));
        json.put("validate", code);
        final RequestBody body = toJsonRequestBody(NBSJSONObjectInstrumentation.toString(json));
        final retrofit2.Response<ResponseBody> execute = build.create(InvestorApi.class).checkPhoneExists(body).execute();
        if (!execute.isSuccessful()) {
            Response detail = execute.raw();
            throw new ApiException(detail.code(), detail.message());
        }
        if (execute.body() == null) {
            throw new ApiException("ResponseBody is null");
        }
        return execute.body().string();
    }

    /** JSON 请求体 */
    public static final RequestBody toJsonRequestBody(String json) {
        return RequestBody.create(json, MediaType.get("application/json; charset=utf-8"));
    }
}
