/*
 * Backs the phone verification steps: sending a verification code, validating an entered code, and
 * checking that a phone is already registered. Each method makes one blocking request, parses the
 * reply into RequestResult with Gson and reports through the given ObservableEmitter. HTTP failure
 * or an empty body is thrown as ApiException.
 */
package app.register;

import android.app.Application;

import rallaren.irm.mobile.R;

import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.elvomex.irm.regist.RequestResult;

import androidx.lifecycle.AndroidViewModel;
import e.w.Helpers;

import app.net2.ApiException;
import app.net.client.RetrofitBuilder;
import error.AppException;

import com.google.gson.Gson;

import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.CompositeDisposable;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import org.json.JSONObject;

/**
 * 发送验证码、核验手机号
 */
@NBSInstrumented
public class ValidationViewModel extends AndroidViewModel {
    public ValidationViewModel(Application application) {
        super(application);
    }

    /** 当前界面动作订阅管理集合 */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * 核验验证码
     *
     * @param phone     手机号
     * @param code      验证码
     * @param emitter   执行状态回调
     */
    public static void validateCode(final String phone, final String code, final ObservableEmitter emitter) throws Exception {
        // Same request and branching as RegisterViewModel.checkValidateCode. A null parse becomes
        // ApiException, a success goes to onNext, and a refusal becomes AppException with the
        // server's message.
        final String response = InvestorRequestHelper.requestValidateCode(phone, code);
        RequestResult requestResult;
        requestResult = NBSGsonInstrumentation.fromJson(new Gson(), response, RequestResult.class);
        if (requestResult == null) {
            emitter.onError(new ApiException());
        } else if (requestResult.isSuccess()) {
            emitter.onNext(requestResult);
        } else {
            emitter.onError(new AppException(requestResult.message));
        }
    }

    /**
     * 发送验证码
     *
     * @param phone   手机号
     * @param code    验证码
     * @param emitter 执行状态回调
     */
    public static void sendVerificationCode(final String phone, String code, final ObservableEmitter emitter) throws Exception {
        // Each call builds its own Retrofit client rather than reusing one.
        String host = "https://api.example";
        RetrofitBuilder builder = RetrofitBuilder.createDefault();
        builder.baseUrl = host;
        builder.logLevel = HttpLoggingInterceptor.Level.BODY;
        Retrofit build = builder.build();
        JSONObject json = new JSONObject();
        // Only the phone passes through Helpers.encrypt. bizType is always "1", and the code is sent as
        // validCode.
        json.put("receiver", Helpers.encrypt(phone));
        json.put("bizType", "1");
        json.put("validCode", code);
        final RequestBody body = RequestBody.create(NBSJSONObjectInstrumentation.toString(json), MediaType.get("application/json; charset=utf-8"));
        final retrofit2.Response<ResponseBody> execute = build.create(InvestorApi.class)
                .sendVerificationCode(body).execute();
        // A non-2xx reply throws ApiException with the HTTP code and message rather than calling
        // the emitter.
        if (!execute.isSuccessful()) {
            Response detail = execute.raw();
            throw new ApiException(detail.code(), detail.message());
        }
        if (execute.body() == null) {
            throw new ApiException("ResponseBody is null");
        }
        // string() consumes and closes the body, which is why it is read once into response.
        final String response = execute.body().string();
        RequestResult requestResult = NBSGsonInstrumentation.fromJson(new Gson(), response, RequestResult.class);
        // A reply that parses to null, for example empty text, becomes ApiException; a refusal
        // becomes AppException with the server's message.
        if (requestResult == null) {
            emitter.onError(new ApiException());
        } else if (requestResult.isSuccess()) {
            emitter.onNext(requestResult);
        } else {
            emitter.onError(new AppException(requestResult.message));
        }

    }

    /**
     * 核验手机号
     *
     * @param phone   手机号
     * @param code    验证码
     * @param emitter 执行状态回调
     */
    public void checkPhoneExists(final String phone, final String code, final ObservableEmitter emitter) throws Exception {
        // Sends the encrypted phone and the code through InvestorRequestHelper and blocks until
        // the reply arrives.
        final String response = InvestorRequestHelper.requestPhoneExists(phone, code);
        RequestResult requestResult;
        requestResult = NBSGsonInstrumentation.fromJson(new Gson(), response, RequestResult.class);
        if (requestResult == null) {
            emitter.onError(new ApiException());
        } else if (requestResult.isSuccess()) {
            // Here a registered phone is the success case, the reverse of
            // RegisterViewModel.checkPhoneAvailable. The code mobile.not.exists becomes an error
            // with the mobile_not_exists text.
            emitter.onNext(requestResult);
        } else if ("mobile.not.exists".equals(requestResult.code)) {
            emitter.onError(new AppException(getApplication().getString(R.string.mobile_not_exists)));
        } else {
            // Any other failure code passes the server's own message through as AppException.
            emitter.onError(new AppException(requestResult.message));
        }
    }
}
