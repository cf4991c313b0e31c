/*
 * Runs investor registration for a RegisterView. registerAndLogin sends the registration on an io
 * thread. When the parsed RegisterResult reports success, it chains into loginWithPassword, whose
 * outcome reaches the view as showSuccess or showFailure. The helpers make one blocking request
 * each, parse the JSON with Gson and report through the given ObservableEmitter. view must be
 * assigned before any subscription delivers, and both subscriptions started here are added to
 * disposables.
 */
package app.register;

import android.app.Application;

import rallaren.irm.mobile.R;

import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.elvomex.irm.login.UserLoginResult;
import com.elvomex.irm.regist.RegisterResult;
import com.elvomex.irm.regist.RequestResult;
import com.tencent.mmkv.MMKV;

import androidx.lifecycle.AndroidViewModel;
import e.w.Helpers;

import app.net2.ApiException;
import app.net.client.RetrofitBuilder;
import base.storage.KvStore;
import app.login.LoginService;
import app.startup.UserRepository;
import error.AppException;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.CompositeDisposable;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * 注册
 */
@NBSInstrumented
public class RegisterViewModel extends AndroidViewModel {
    public RegisterViewModel(Application application) {
        super(application);
    }

    /** 注册回调界面 */
    public RegisterView view;

    /** 当前界面动作订阅管理集合 */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * 核验验证码
     *
     * @param phone     手机号
     * @param code      验证码
     * @param emitter   执行状态回调
     */
    public static void checkValidateCode(final String phone, final String code, final ObservableEmitter emitter) throws Exception {
        // Blocks on the network. A null parse result, for example from empty text, becomes
        // ApiException; a successful result is emitted; a server refusal becomes AppException
        // carrying its message.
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
     * 实时注册用户信息
     *
     * @param phone    手机号
     * @param password 密码
     * @param code     验证码
     * @param emitter  执行状态回调
     */
    public static void register(final String phone, final String password, final String code, final ObservableEmitter emitter) throws Exception {
        // Builds its own Retrofit client, with HTTP logging at NONE, for this single request.
        String host = "https://api.example";
        RetrofitBuilder builder = RetrofitBuilder.createDefault();
        builder.baseUrl = host;
        builder.logLevel = HttpLoggingInterceptor.Level.NONE;
        Retrofit build = builder.build();
        JSONObject json = new JSONObject();
        // receiver is the phone as typed, while the InvestorRequestHelper requests send it through
        // Helpers.encrypt.
        json.put("receiver", phone);
        // Here the password, not the phone, is passed through Helpers.encrypt before sending.
        json.put("password", Helpers.encrypt(password));
        json.put("code", code);
        final RequestBody body = RequestBody.create(NBSJSONObjectInstrumentation.toString(json), MediaType.get("application/json; charset=utf-8"));
        final retrofit2.Response<ResponseBody> execute = build.create(InvestorApi.class)
                .register(body).execute();
        // An HTTP failure or a missing body throws, so it reaches the subscriber's error path
        // instead of the emitter branches below.
        if (!execute.isSuccessful()) {
            Response detail = execute.raw();
            throw new ApiException(detail.code(), detail.message());
        }
        if (execute.body() == null) {
            throw new ApiException("ResponseBody is null");
        }
        final String response = execute.body().string();
        RegisterResult registerResult;
        registerResult = NBSGsonInstrumentation.fromJson(new Gson(), response, RegisterResult.class);
        // Unlike the other helpers, this one emits a parsed result whether or not it reports
        // success; registerAndLogin checks isSuccess itself.
        if (registerResult == null) {
            emitter.onError(new ApiException());
        } else {
            emitter.onNext(registerResult);
        }
    }

    /**
     * 登录
     *
     * @param account  账号
     * @param password 密码
     * @param emitter  执行状态回调
     */
    public void login(final String account, final String password, final ObservableEmitter emitter) throws Exception {
        String response;
        response = LoginService.getInstance(getApplication()).requestPasswordLogin(account, password);
        UserLoginResult result;
        result = NBSGsonInstrumentation.fromJson(new Gson(), response, UserLoginResult.class);
        if (result == null) {
            emitter.onError(new ApiException());
        } else if (result.isSuccess()) {
            // On success the role, account and login payload are all saved before onNext, so
            // subscribers run after the stored state is in place.
            UserRepository.saveRole(1);
            MMKV mmkv = MMKV.mmkvWithID("UserRepository");
            mmkv.encode("account", account);
            UserRepository.clearMobile(null);
            LoginService.getInstance(getApplication()).onLoginSuccess(result.data.userid, result.message);
            JSONObject json = new JSONObject();
            json.put("role", "1");
            // data holds the raw response text as a JSON string, not as a nested object, so a
            // reader of ircs|loginData must parse it a second time.
            json.put("data", response);
            KvStore.get().encode("ircs|loginData", NBSJSONObjectInstrumentation.toString(json));
            emitter.onNext(result);
        } else {
            emitter.onError(new AppException(result.message));
        }
    }

    /**
     * Error consumer for registerAndLogin: turns the throwable into display text with
     * Helpers.errorMessage and shows it on view.
     */
    public void onError(Throwable throwable) throws Exception {
        final String message = Helpers.errorMessage(getApplication(), throwable);
        view.showMessage(message);
    }

    /** 核验手机号尚未注册，已注册时返回错误 */
    public void checkPhoneAvailable(final String phone, final String code, final ObservableEmitter emitter) throws Exception {
        final String response = InvestorRequestHelper.requestPhoneExists(phone, code);
        RequestResult requestResult;
        requestResult = NBSGsonInstrumentation.fromJson(new Gson(), response, RequestResult.class);
        if (requestResult == null) {
            emitter.onError(new ApiException());
        } else if (requestResult.isSuccess()) {
            // The sense is inverted here. A successful phone-exists reply means the number is
            // taken, so it becomes an error with the mobile_exists text, while the code
            // mobile.not.exists is the success case.
            emitter.onError(new AppException(getApplication().getString(R.string.mobile_exists)));
        } else if ("mobile.not.exists".equals(requestResult.code)) {
            emitter.onNext(requestResult);
        } else {
            emitter.onError(new AppException(requestResult.message));
        }
    }

    /**
     * 注册，成功后自动登录
     *
     * @param phone    手机号
     * @param password 密码
     * @param code     验证码
     * @param consumer 订阅时回调
     */
    public void registerAndLogin(final String phone, final String password, final String code, final Consumer<Disposable> consumer) {
        // doOnSubscribe hands the Disposable to consumer at subscription, before the request
        // starts, so the caller hears of the start at once.
        disposables.add(Observable.<RegisterResult>create(
                emitter -> register(phone, password, code, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(consumer)
                .subscribe(result -> {
                    // A registration the server refuses shows its message. Only a success goes on
                    // to log in with the same phone and password.
                    if (result.isSuccess()) {
                        loginWithPassword(phone, password);
                    } else {
                        view.showMessage(result.message);
                    }
                }, this::onError));
    }

    /**
     * 登录逻辑
     *
     * @param account  账号
     * @param password 密码
     */
    public final void loginWithPassword(final String account, final String password) {
        // There is no doOnSubscribe here. When chained from registerAndLogin, this starts from the
        // main-thread success callback and runs a second io request.
        disposables.add(Observable.<UserLoginResult>create(
                emitter -> login(account, password, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // login emits only successful results, so a refused login arrives through the
                    // error handler and ends in showFailure without its message.
                    if (result.isSuccess()) {
                        view.showSuccess();
                    } else {
                        view.showFailure();
                    }
                }, throwable -> view.showFailure()));
    }

    /** 注册界面上需要实现的方法 */
    public interface RegisterView {
        /**
         * Called on the main thread, because both subscriptions observe on
         * AndroidSchedulers.mainThread().
         */
        void showMessage(final String message);

        void showFailure();

        void showSuccess();
    }
}
