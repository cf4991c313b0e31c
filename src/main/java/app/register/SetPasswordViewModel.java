/*
 * Supports the set-password screen on top of LoginViewModel. setPassword posts the phone, the
 * encrypted password and the code to the reset-password endpoint and reports the parsed
 * RequestResult through an emitter. submitPassword then hands the phone and password to the
 * activity's login flow. The static helpers and onError cast SetPasswordView to
 * SetPasswordActivity, so only that activity may be passed as view. clearDisposables releases the
 * single stored subscription.
 */
package app.register;

import android.app.Application;

import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.elvomex.irm.regist.RequestResult;
import com.elvomex.irm.regist.SetPasswordActivity;

import e.w.Helpers;

import app.net2.ApiException;
import app.net.client.RetrofitBuilder;
import app.login.LoginViewModel;
import error.AppException;

import ui.feedback.ProgressDialogHelper;
import ui.feedback.Toasts;

import com.google.gson.Gson;

import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import org.json.JSONObject;

/**
 * 密码设置
 */
@NBSInstrumented
public class SetPasswordViewModel extends LoginViewModel {
    public SetPasswordViewModel(Application application) {
        super(application);
    }

    public interface SetPasswordView {

    }

    /** 当前界面动作订阅 */
    public Disposable subscription;

    /**
     * Replaces the parent's cleanup without calling it, and disposes only subscription when it is
     * set.
     */
    @Override
    public void clearDisposables() {
        if (subscription != null) {
            subscription.dispose();
        }
    }

    /**
     * 设置密码
     *
     * @param phone    手机号
     * @param password 密码
     * @param code     验证码
     * @param emitter  执行状态回调
     */
    public static void setPassword(final String phone, final String password, final String code, final ObservableEmitter emitter) throws Exception {
        // This endpoint uses its own field names: phoneNo, psw and validCode. Only the password
        // passes through Helpers.encrypt.
        String host = "https://api.example";
        // Builds a dedicated Retrofit client, with HTTP logging at NONE, for this request.
        RetrofitBuilder builder = RetrofitBuilder.createDefault();
        builder.baseUrl = host;
        builder.logLevel = HttpLoggingInterceptor.Level.NONE;
        Retrofit build = builder.build();
        JSONObject json = new JSONObject();
        json.put("phoneNo", phone);
        json.put("psw", Helpers.encrypt(password));
        json.put("validCode", code);
        final RequestBody body = RequestBody.create(NBSJSONObjectInstrumentation.toString(json), MediaType.get("application/json; charset=utf-8"));
        final retrofit2.Response<ResponseBody> execute = build.create(BackPasswordApi.class)
                .requestBackPassword(body).execute();
        // Thrown exceptions leave setPassword directly; only parsed replies go through the
        // emitter.
        if (!execute.isSuccessful()) {
            Response detail = execute.raw();
            throw new ApiException(detail.code(), detail.message());
        }
        if (execute.body() == null) {
            throw new ApiException("ResponseBody is null");
        }
        final String response = execute.body().string();
        RequestResult requestResult;
        requestResult = NBSGsonInstrumentation.fromJson(new Gson(), response, RequestResult.class);
        // A null parse becomes ApiException, a success is emitted, and a refusal becomes
        // AppException with the server's message.
        if (requestResult == null) {
            emitter.onError(new ApiException());
        } else if (requestResult.isSuccess()) {
            emitter.onNext(requestResult);
        } else {
            emitter.onError(new AppException(requestResult.message));
        }
    }

    /**
     * The Disposable argument is unused. show() is called on the result of the helper's show(...)
     * to put the progress dialog up.
     */
    public static void showLoadingDialog(final SetPasswordView view, final Disposable consumer) throws Exception {
        ProgressDialogHelper.INSTANCE.show(((SetPasswordActivity) view)).show();
    }

    /**
     * requestResult is not read. Logs in with the new password through the activity's view model,
     * routing start, result and error to SetPasswordActivity's onLoginStart, onLoginResult and
     * onLoginError.
     */
    public static void submitPassword(final SetPasswordView view, final String phone, final String password, RequestResult requestResult) throws Exception {
        ((SetPasswordActivity) view).viewModel.loginAsync(phone, password, SetPasswordActivity::onLoginStart,
                (result) -> ((SetPasswordActivity) view).onLoginResult(result),
                (error) -> ((SetPasswordActivity) view).onLoginError(error));

    }

    /**
     * Closes the progress dialog opened by showLoadingDialog, then shows the error text converted
     * by Helpers.errorMessage.
     */
    public void onError(final SetPasswordView view, Throwable throwable) throws Exception {
        final String message = Helpers.errorMessage(getApplication(), throwable);
        ProgressDialogHelper.INSTANCE.dismiss(((SetPasswordActivity) view));
        Toasts.show(((SetPasswordActivity) view), message);
    }

}
