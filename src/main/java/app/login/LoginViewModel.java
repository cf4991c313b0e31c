/*
 * Runs the login screen's network requests: code login, sending a code, checking a manager phone,
 * password login and manager login. Each request method builds its own Retrofit client, executes
 * the call on the calling thread and reports through an ObservableEmitter, so it has to run inside
 * Observable.create on a background scheduler, as loginAsync does. A successful login saves the
 * role, the account and the raw reply under "ircs|loginData". It then passes user id and token to
 * LoginService.onLoginSuccess, which the later token re-login relies on. Subscriptions added to
 * disposables are cancelled together by clearDisposables.
 */
package app.login;

import android.app.Application;

import app.startup.UserRepository;

import app.net2.ApiException;
import app.net.client.RetrofitBuilder;
import base.storage.KvStore;

import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.elvomex.irm.HttpResult;
import com.elvomex.irm.login.FetchCodeResult;
import com.elvomex.irm.login.LoginResult;
import com.elvomex.irm.login.UserLoginResult;
import com.tencent.mmkv.MMKV;

import error.AppException;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import e.w.Helpers;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.CompositeDisposable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

/**
 * 登录ViewModel，提供一些登陆等一些网络服务
 */

public class LoginViewModel extends AndroidViewModel {

    /**
     * 一次性对象管理器
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * 登录结果
     */
    private MutableLiveData<UserLoginResult> liveData = new MutableLiveData<>();


    public LoginViewModel(Application application) {
        super(application);
    }

    /**
     * 清空一次性对象
     */
    public void clearDisposables() {
        // A disposed CompositeDisposable disposes anything added afterwards at once, so a
        // loginAsync made after this call is cancelled immediately.
        disposables.dispose();
    }

    /**
     * 手机+验证码登录全过程
     * @param telephone 手机号
     * @param verifyCode 验证码
     * @param emitter 结果发射器
     */
    public void loginWithValidCode(final String telephone, final String verifyCode, ObservableEmitter<UserLoginResult> emitter) throws Exception {
        // Thrown exceptions, including the ApiException for a non-2xx reply, reach the
        // subscriber's onError through Observable.create.
        RetrofitBuilder builder = RetrofitBuilder.createDefault();
        builder.baseUrl = "https://api.example";
        builder.logLevel = HttpLoggingInterceptor.Level.NONE;
        Retrofit retrofit = builder.build();
        JSONObject json = new JSONObject();
        json.put("phoneNo", telephone);
        json.put("validCode", verifyCode);
        LoginApi loginApi = retrofit.create(LoginApi.class);
        // The LoginService singleton is used here only to build the JSON body.
        retrofit2.Response<ResponseBody> response = loginApi.investorValidCodeLogin(LoginService.getInstance(getApplication()).toJsonBody(json.toString())).execute();

        if(!response.isSuccessful()){
            throw new ApiException(response.raw().code(), response.raw().message());
        }
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            throw new ApiException("ResponseBody is null");
        }
        String source = responseBody.string();
        UserLoginResult result = NBSGsonInstrumentation.fromJson(new Gson(), source, UserLoginResult.class);
        // A null parse, as for an empty body, ends as a plain ApiException.
        if (result == null) {
            emitter.onError(new ApiException());
            return;
        }

        if (result.isSuccess()) {
            //保存相关数据
            UserRepository.saveRole(1);
            // The phone number becomes the saved account that LoginService.requestTokenLogin later
            // posts along with the token.
            MMKV.mmkvWithID("UserRepository").encode("account", telephone);
            // 切换账号后清除用户手机号
            UserRepository.clearMobile(null);
            // result.message is passed as the token, matching LoginService.onAutoLoginSuccess;
            // this also marks the session connected and starts the one-minute skip window.
            LoginService.getInstance(getApplication()).onLoginSuccess(result.data.userid, result.message);

            //保存投资者原始json
            JSONObject loginData = new JSONObject();
            loginData.put("role", "1");
            loginData.put("data", source);
            KvStore.getDefault().encode("ircs|loginData", loginData.toString());

            emitter.onNext(result);
        } else if (401 == result.statusCode) {// 401 也作为结果交给调用方处理
            emitter.onNext(result);
        } else {
            emitter.onError(new AppException(result.message));
        }
    }

    /**
     * 请求验证码
     * @param telephone  手机号
     * @param validateText  验证码
     * @param emitter 结果发射器
     * @throws Exception 请求失败时抛出
     */
    public void sendVerifyCode(String telephone, String validateText, ObservableEmitter<FetchCodeResult> emitter) throws Exception {
        // Log level BODY lets the logging interceptor write request and response bodies, unlike
        // the login requests here, which use NONE.
        RetrofitBuilder builder = RetrofitBuilder.createDefault();
        builder.baseUrl = "https://api.example";
        builder.logLevel = HttpLoggingInterceptor.Level.BODY;
        Retrofit retrofit = builder.build();
        JSONObject json = new JSONObject();
        // The phone number goes through Helpers.encrypt before sending; bizType "1" is sent as a string.
        json.put("receiver", Helpers.encrypt(telephone));
        json.put("bizType", "1");
        json.put("validate", validateText);
        LoginApi loginApi = retrofit.create(LoginApi.class);
        retrofit2.Response<ResponseBody> response = loginApi.investorValidateCode(LoginService.getInstance(getApplication()).toJsonBody(json.toString())).execute();
        if(!response.isSuccessful()){
            throw new ApiException(response.raw().code(), response.raw().message());
        }
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            throw new ApiException("ResponseBody is null");
        }
        String source = responseBody.string();
        FetchCodeResult result = NBSGsonInstrumentation.fromJson(new Gson(), source, FetchCodeResult.class);
        if (result == null) {
            emitter.onError(new ApiException());
            return;
        }

        // Success means statusCode exactly 200; any other value becomes an AppException with the
        // reply's message.
        if (result.statusCode == 200) {
            emitter.onNext(result);
        } else {
            emitter.onError(new AppException(result.message));
        }
    }

    /**
     * 校验手机号码
     * @param telephone 输入的手机号
     * @param emitter 结果发射器
     * @throws Exception 请求失败时抛出
     */
    public void verifyTelephone(String telephone, ObservableEmitter<HttpResult> emitter) throws Exception {
        // Posts the number as "telephone" to the manager code endpoint without Helpers.encrypt; a
        // failure reports the result's msg field rather than message.
        RetrofitBuilder builder = RetrofitBuilder.createDefault();
        builder.baseUrl = "https://api.example";
        builder.logLevel = HttpLoggingInterceptor.Level.BODY;
        Retrofit retrofit = builder.build();
        JSONObject json = new JSONObject();
        json.put("telephone", telephone);
        LoginApi loginApi = retrofit.create(LoginApi.class);
        retrofit2.Response<ResponseBody> response = loginApi.managerValidCode(LoginService.getInstance(getApplication()).toJsonBody(json.toString())).execute();
        if(!response.isSuccessful()){
            throw new ApiException(response.raw().code(), response.raw().message());
        }
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            throw new ApiException("ResponseBody is null");
        }

        String body = responseBody.string();
        HttpResult result = NBSGsonInstrumentation.fromJson(new Gson(), body, HttpResult.class);
        if (result == null) {
            emitter.onError(new ApiException());
            return;
        }

        if (result.isSuccess()) {
            emitter.onNext(result);
        } else {
            emitter.onError(new AppException(result.msg));
        }
    }

    /**
     * 登录功能接口
     * @param account 账号
     * @param password  密码
     * @param disposableConsumer 一次性对象
     * @param consumer 登录返回对象
     * @param errorConsumer 错误回调对象
     */
    public void loginAsync(final String account, final String password, Consumer<Disposable> disposableConsumer, final Consumer<UserLoginResult> consumer, final Consumer<Throwable> errorConsumer) {
        // The work runs on the IO scheduler and results arrive on the main thread;
        // disposableConsumer receives the Disposable at subscribe time, and the subscription joins
        // disposables so clearDisposables cancels it.
        disposables.add(Observable.<UserLoginResult>create(emitter -> {
                    loginWithPassword(account, password, emitter);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposableConsumer)
                .subscribe(consumer, errorConsumer));
    }

    /**
     * Takes the raw reply from LoginService.requestPasswordLogin and applies the same success
     * steps as loginWithValidCode; there is no 401 branch here, so every non-success becomes an
     * AppException.
     */
    public void loginWithPassword(String account, String password, ObservableEmitter<UserLoginResult> emitter) throws Exception {
        String source = LoginService.getInstance(getApplication()).requestPasswordLogin(account, password);
        UserLoginResult result = NBSGsonInstrumentation.fromJson(new Gson(), source, UserLoginResult.class);
        if (result == null) {
            emitter.onError(new ApiException());
            return;
        }

        if (result.isSuccess()) {
            UserRepository.saveRole(1);
            MMKV.mmkvWithID("UserRepository").encode("account", account);
            // 切换账号后清除用户手机号
            UserRepository.clearMobile(null);
            LoginService.getInstance(getApplication()).onLoginSuccess(result.data.userid, result.message);

            //保存投资者原始json
            JSONObject loginData = new JSONObject();
            loginData.put("role", "1");
            loginData.put("data", source);
            KvStore.getDefault().encode("ircs|loginData", loginData.toString());
            emitter.onNext(result);
        } else {
            emitter.onError(new AppException(result.message));
        }
    }
    /**
     * Manager login with password and code; HTTP and parse failures behave as in
     * loginWithValidCode.
     */
    public void loginManagerWithPasswordAndCode(final String account, final String password, final String vcode, ObservableEmitter<LoginResult> emitter) throws Exception {
        RetrofitBuilder builder = RetrofitBuilder.createDefault();
        builder.baseUrl = "https://api.example";
        builder.logLevel = HttpLoggingInterceptor.Level.NONE;
        Retrofit retrofit = builder.build();
        JSONObject json = new JSONObject();
        json.put("phoneNo", account);
        // The password is sent only after Helpers.md5, upper-casing and then Helpers.encrypt. Changing any step
        // changes what the server receives.
        String md5Password = Helpers.md5(password);
        json.put("psw", Helpers.encrypt(md5Password.toUpperCase()));
        json.put("validCode", vcode);
        LoginApi loginApi = retrofit.create(LoginApi.class);
        retrofit2.Response<ResponseBody> response = loginApi.managerLogin(LoginService.getInstance(getApplication()).toJsonBody(json.toString())).execute();
        if(!response.isSuccessful()){
            throw new ApiException(response.raw().code(), response.raw().message());
        }
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            throw new ApiException("ResponseBody is null");
        }

        String source = responseBody.string();
        LoginResult result = NBSGsonInstrumentation.fromJson(new Gson(), source, LoginResult.class);
        if (result == null) {
            emitter.onError(new ApiException());
            return;
        }

        if (result.isSuccess()) {
            // Role 2 sends later checks in LoginService.verifyToken to the manager token login;
            // the account is saved as both account and mobile, and the first items entry gives the
            // user id, with access_token as the token.
            UserRepository.saveRole(2);
            MMKV.mmkvWithID("UserRepository").encode("account", account);
            MMKV.mmkvWithID("UserRepository").encode("mobile", account);
            LoginService.getInstance(getApplication()).onLoginSuccess(result.items.get(0).id, result.access_token);

            //保存上市公司json
            JSONObject loginData = new JSONObject();
            // Stored with role "2", the same layout LoginService.requestManagerTokenLogin writes.
            loginData.put("role", "2");
            loginData.put("data", source);
            KvStore.getDefault().encode("ircs|loginData", loginData.toString());
            emitter.onNext(result);
        } else {
            emitter.onError(new AppException(result.msg));
        }
    }
}
