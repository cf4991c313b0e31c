/*
 * Keeps the saved login alive and tears it down. A process-wide singleton tracks a state (idle,
 * connecting, connected, error) and logs in again with the saved token: role 1 posts account and
 * token, role 2 sends the token as a header. The blocking request runs on an IO thread and its
 * outcome is handled on the main thread. Success ends in onLoginSuccess, which saves token and
 * user id and marks the session connected. Errors end in a handler that logs out on
 * KickedException and otherwise retries or shows a toast. logout clears the stored login, lock,
 * web and cookie data.
 */
package app.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebStorage;

import app.startup.UserRepository;

import app.log.LogFacade;
import app.net2.ApiException;
import app.net.client.RetrofitBuilder;
import app.net.cookie.CookieHolder;
import app.net.cookie.MemoryCookieJar;
import base.storage.KvStore;

import rallaren.irm.mobile.R;

import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.elvomex.irm.login.LoginActivity;
import com.elvomex.irm.login.LoginResult;
import com.elvomex.irm.login.UserLoginResult;
import com.tencent.mmkv.MMKV;

import error.AppException;
import ui.feedback.Toasts;

import e.w.Helpers;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import okhttp3.ResponseBody;
import okhttp3.CookieJar;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Response;
import retrofit2.Retrofit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * 登录相关的业务管理
 */

public class LoginService {

    public interface LoginCallback {
        void onSuccess();
    }

    /**
     * 已退出
     */
    private static final int STATE_IDLE = 0;
    /**
     * 正在登录
     */
    private static final int STATE_CONNECTING = 1;
    /**
     * 登录结束
     */
    private static final int STATE_CONNECTED = 2;
    /**
     * 登录异常-需要重新连接
     */
    private static final int STATE_ERROR = 3;
    /**
     * What of the delayed message that triggers one more role 1 auto login after a failure.
     */
    private static final int MSG_RETRY = 1;
    /**
     * In this class it is read and written through the synchronized getState/setState; while it
     * holds STATE_CONNECTING, new auto login calls return at once.
     */
    public volatile int state = STATE_IDLE;
    /**
     * Retries left; the handler decrements it before each retry and onLoginSuccess resets it to 3,
     * so one failure plus three failed retries at 5 s intervals stops retrying until a login
     * succeeds.
     */
    public int retryCount = 3;
    public Context context;
    public Disposable disposable;

    /**
     * SystemClock.elapsedRealtime() of the last successful login in milliseconds since boot, so
     * wall clock changes do not shift the one-minute skip window in autoLoginWithCallback.
     */
    public long lastLoginTime;

    /**
     * Created lazily by getInstance under the class lock.
     */
    public static LoginService instance;

    /**
     * Bound to the main looper, so retries start on the main thread and removeMessages(MSG_RETRY)
     * can cancel a retry still waiting in the queue.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            LogFacade.delegate.debug("LoginService", "handleMessage " + msg.what);
            if (msg.what == MSG_RETRY) {
                // Once the count reaches zero the message is dropped and no further retry is
                // queued.
                if (retryCount <= 0) {
                    return;
                }
                retryCount--;
                autoLoginWithCallback(null);
            }
        }
    };

    /**
     * Locks on the class object so two threads cannot create two instances; only the first
     * caller's context is used, later arguments are ignored.
     */
    public static LoginService getInstance(Context context) {
        synchronized (LoginService.class) {
            if (instance == null) {
                instance = new LoginService(context);
            }
            return instance;
        }
    }

    public LoginService(Context context) {
        // Keeps the application context, since the instance is held in a static field and would
        // otherwise keep an activity alive.
        this.context = context.getApplicationContext();
    }

    public void autoLogin() {
        autoLoginWithCallback(null);
    }

    /**
     * Only role 1 is handled here; for any other role, or while a login is connecting, nothing is
     * requested and the callback is never called.
     */
    public void autoLoginWithCallback(final LoginCallback callback) {
        LogFacade.delegate.info("LoginService", "auto login start");
        if (getState() == STATE_CONNECTING) {
            return;
        }

        int role = UserRepository.getRole();
        // Worked number: 1000 * 60 is 60000 ms, so a call 30000 ms after the last success returns
        // early, while one at 61000 ms sends a new token request.
        if (role == 1) {
            // 无重复登录
            if (SystemClock.elapsedRealtime() - lastLoginTime < 1000 * 60) {
                // The session was renewed within the minute, so a caller waiting for a login has it
                // (on the main thread, as after a request).
                if (callback != null) {
                    handler.post(callback::onSuccess);
                }
                return;
            }

            // Drops a pending retry so a direct call and a queued retry do not both fire.
            handler.removeMessages(MSG_RETRY);

            // Cancels an earlier login still in flight so its outcome is no longer delivered.
            if (this.disposable != null) {
                this.disposable.dispose();
            }
            // requestTokenLogin runs on the IO scheduler and its result or error is handled on the
            // main thread; doOnSubscribe sets STATE_CONNECTING as soon as the chain is subscribed,
            // which is what turns away overlapping calls.
            this.disposable = Observable.create(this::requestTokenLogin).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(disposable -> setState(STATE_CONNECTING)).subscribe(result -> onAutoLoginSuccess(callback, result), this::onAutoLoginError);
        }
    }

    /**
     * Re-checks the stored session when the main screen starts: a manager by the manager token
     * login, anyone else through autoLoginWithCallback.
     */
    public void verifyToken(final LoginCallback callback) {
        if (UserRepository.getRole() != 2) {
            // autoLoginWithCallback handles only role 1, so for roles other than 1 and 2 nothing
            // is requested and the callback is not called.
            autoLoginWithCallback(callback);
        } else if (getState() != STATE_CONNECTING) {
            // Same cancel-then-resubscribe pattern as the role 1 login; the state check above
            // keeps a second manager check from starting while one is connecting.
            if (disposable != null) {
                disposable.dispose();
            }
            // markConnecting sits above subscribeOn, so it runs on the IO thread when the work
            // begins; success goes to onManagerAutoLoginSuccess and failure to
            // onManagerAutoLoginError, both on the main thread.
            disposable = Observable.create(this::requestManagerTokenLogin).doOnSubscribe(this::markConnecting).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> onManagerAutoLoginSuccess(callback, result), this::onManagerAutoLoginError);
        }
    }

    /**
     * Synchronized with setState, and logs every read.
     */
    public synchronized int getState() {
        LogFacade.delegate.info("LoginService", "getState:" + state);
        return state;
    }

    public synchronized void setState(int state) {
        LogFacade.delegate.info("LoginService", "setState:" + state);
        this.state = state;
    }

    /**
     * The signature matches Consumer<Disposable> so it can be passed to doOnSubscribe; the
     * argument is ignored.
     */
    public void markConnecting(Disposable disposable) throws Exception {
        LoginService.this.setState(STATE_CONNECTING);
    }

    /**
     * Blocking: reads the saved account from the "UserRepository" MMKV store and the saved token,
     * then executes the token login on the calling thread. Anything thrown here reaches the
     * subscriber's onError through Observable.create, so HTTP and parse failures land in
     * onAutoLoginError like the explicit onError calls.
     */
    public void requestTokenLogin(ObservableEmitter<UserLoginResult> emitter) throws Exception {
        MMKV mmkvId = MMKV.mmkvWithID("UserRepository");
        String account = mmkvId.decodeString("account");
        String token = UserRepository.getToken();
        // The token is masked in the log; only whether it is empty shows.
        LogFacade.delegate.info("LoginService", "account:" + account + ",token:" + (TextUtils.isEmpty(token) ? "" : "***"));

        // If the account or token is missing, this ends with an error and no request is made.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token)) {
            emitter.onError(new ApiException("account or token is empty"));
            return;
        }

        RetrofitBuilder builder = RetrofitBuilder.createDefault();
        // With log level NONE the logging interceptor does not write out the request body that
        // carries the token.
        builder.baseUrl = "https://api.example";
        builder.logLevel = HttpLoggingInterceptor.Level.NONE;
        Retrofit retrofit = builder.build();
        JSONObject json = new JSONObject();
        json.put("phoneNo", account);
        json.put("token", token);
        LoginApi loginApi = retrofit.create(LoginApi.class);
        Response<ResponseBody> response = loginApi.investorTokenLogin(toJsonBody(json.toString())).execute();
        // A non-2xx reply becomes an ApiException carrying the HTTP code and status message.
        if(!response.isSuccessful()){
            throw new ApiException(response.raw().code(), response.raw().message());
        }
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            throw new ApiException("ResponseBody is null");
        }
        // The body can be read once, so the raw string is kept and used both for parsing and for
        // storage.
        String source = responseBody.string();
        UserLoginResult result = NBSGsonInstrumentation.fromJson(new Gson(), source, UserLoginResult.class);
        // Gson returns null for an empty body, which ends here as a plain ApiException.
        if (result == null) {
            emitter.onError(new ApiException());
            return;
        }

        // On success the raw reply is saved with role "1" under "ircs|loginData" before emitting.
        // On failure a code of "login.success" yields an AppException, which onAutoLoginError
        // answers with a retry, and any other code a KickedException, which logs out.
        if (result.isSuccess()) {
            JSONObject loginData = new JSONObject();
            loginData.put("role", "1");
            loginData.put("data", source);
            KvStore.getDefault().encode("ircs|loginData", loginData.toString());
            emitter.onNext(result);
        } else {
            // 已在其他手机登录，要求重新登录
            emitter.onError("login.success".equals(result.code) ? new AppException(result.message)
                    : new KickedException(result.message));
        }
    }

    /**
     * result.message is passed as the token argument of onLoginSuccess, and the callback runs
     * after the session is marked connected, on the main thread.
     */
    public void onAutoLoginSuccess(LoginCallback callback, UserLoginResult result) throws Exception {
        LogFacade.delegate.info("LoginService", "auto login success");
        onLoginSuccess(result.data.userid, result.message);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * The state becomes STATE_ERROR in both branches; a non-kick failure queues MSG_RETRY for 5000
     * ms, which the handler turns into another autoLoginWithCallback while retryCount lasts.
     */
    public void onAutoLoginError(Throwable throwable) throws Exception {
        LogFacade.delegate.info("LoginService", "auto login failed:" + Helpers
                .errorMessage(context, throwable));
        setState(STATE_ERROR);
        // Kicked: all stored login data is cleared first, then the login screen opens with the
        // kicked message.
        if (throwable instanceof KickedException) {
            logout();
            startLoginActivity(context.getString(R.string.error_kicked));
        } else { // 自动重连
            handler.sendEmptyMessageDelayed(MSG_RETRY, 5000);
        }
    }

    /**
     * Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK; with
     * FLAG_ACTIVITY_CLEAR_TASK the task's existing activities are removed, so back does not return
     * to screens of the ended session. The message extra is added only when non-null.
     */
    public final void startLoginActivity(String message) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (message != null) {
            intent.putExtra("message", message);
        }
        context.startActivity(intent);
    }

    /**
     * Uses the first entry of items as the user id and access_token as the token.
     */
    public void onManagerAutoLoginSuccess(LoginCallback callback, LoginResult result) throws Exception {
        LogFacade.delegate.info("LoginService", "auto login success");
        onLoginSuccess(result.items.get(0).id, result.access_token);

        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Unlike the role 1 path there is no retry: a non-kick failure is only shown as a toast and
     * the state stays STATE_ERROR.
     */
    public void onManagerAutoLoginError(Throwable throwable) throws Exception {
        LogFacade.delegate.info("LoginService", "auto login failed");
        setState(STATE_ERROR);
        if (throwable instanceof KickedException) {
            // 默认其他地方被挤下来
            logout();
            startLoginActivity(context.getString(R.string.error_kicked));
        } else {
            Toasts.show(context, Helpers.errorMessage(context, throwable));
        }
    }

    /**
     * Blocking manager token check; a null parse gives the server-data error text. On success the
     * raw reply is stored with role "2" and the returned access_token replaces the saved token
     * before emitting; a failure with code 499 becomes KickedException, any other an AppException.
     */
    public void requestManagerTokenLogin(ObservableEmitter<LoginResult> emitter) throws Exception {
        String json = fetchLoginBody(UserRepository.getToken());
        LoginResult result = NBSGsonInstrumentation.fromJson(new Gson(), json, LoginResult.class);
        if (result == null) {
            emitter.onError(new ApiException(context.getString(R.string.error_server_data)));
            return;
        }

        if (result.isSuccess()) {
            JSONObject loginData = new JSONObject();
            loginData.put("role", "2");
            loginData.put("data", json);
            KvStore.getDefault().encode("ircs|loginData", loginData.toString());
            UserRepository.saveToken(result.access_token);
            emitter.onNext(result);
        } else {
            emitter.onError(499 == result.code ? new KickedException(result.msg)
                    : new AppException(result.msg));
        }
    }

    /**
     * Sends the token only in the AccessToken header and returns the raw body; a non-2xx reply or
     * a missing body throws ApiException.
     */
    public String fetchLoginBody(String token) throws Exception {
        RetrofitBuilder builder = RetrofitBuilder.createDefault();
        builder.baseUrl = "https://api.example";
        builder.logLevel = HttpLoggingInterceptor.Level.NONE;
        Retrofit retrofit = builder.build();
        LoginApi loginApi = retrofit.create(LoginApi.class);
        Response<ResponseBody> execute = loginApi.managerTokenLogin(token).execute();
        if (execute.isSuccessful()) {
            ResponseBody body = execute.body();
            if (body != null) {
                return body.string();
            } else {
                throw new ApiException("ResponseBody is null");
            }
        } else {
            throw new ApiException(execute.raw().code(), execute.raw().message());
        }
    }

    /**
     * Used by LoginViewModel.loginWithPassword: the password goes through Helpers.encrypt and the
     * raw body is returned unparsed; failures throw ApiException as in fetchLoginBody.
     */
    public String requestPasswordLogin(String account, String password) throws Exception {
        RetrofitBuilder builder = RetrofitBuilder.createDefault();
        builder.baseUrl = "https://api.example";
        builder.logLevel = HttpLoggingInterceptor.Level.NONE;
        Retrofit retrofit = builder.build();
        JSONObject json = new JSONObject();
        json.put("phoneNo", account);
        json.put("psw", Helpers.encrypt(password));
        LoginApi loginApi = retrofit.create(LoginApi.class);
        Response<ResponseBody> execute = loginApi.investorLogin(toJsonBody(json.toString())).execute();
        if (execute.isSuccessful()) {
            ResponseBody body = execute.body();
            if (body != null) {
                return body.string();
            } else {
                throw new ApiException("ResponseBody is null");
            }
        } else {
            throw new ApiException(execute.raw().code(), execute.raw().message());
        }
    }

    /**
     * An empty token or user id leaves the stored value as it is. The timestamp feeds the
     * one-minute skip, and retryCount returns to 3 so later failures get a full set of retries.
     */
    public void onLoginSuccess(String userId, String token) {
        LogFacade.delegate.info("LoginService", "loginSuccess token:" + (TextUtils.isEmpty(token) ? "" : "***"));
        if (!TextUtils.isEmpty(token)) {
            UserRepository.saveToken(token);
        }
        if (!TextUtils.isEmpty(userId)) {
            MMKV.mmkvWithID("UserRepository").encode("userId", userId);
        }
        lastLoginTime = SystemClock.elapsedRealtime();
        setState(STATE_CONNECTED);
        retryCount = 3;
    }

    public void logout() {
        //停止重连
        if (disposable != null) {
            // Disposing first stops an in-flight auto login from delivering its outcome after the
            // data below is cleared.
            disposable.dispose();
        }

        // Setting idle and removing MSG_RETRY keeps a queued retry from logging in again.
        setState(STATE_IDLE);
        //清空重试请求
        handler.removeMessages(MSG_RETRY);

        //清掉手势加密信息
        MMKV.defaultMMKV().encode("KEY_BIOMETRIC_BIOMETRIC", false);
        // Lock state is reset: failure count to 0, lock off and stored pattern hash removed, then
        // web storage and other web data are cleared.
        Helpers.setLockErrorCount(0);
        Helpers.setLockEnabled(false);
        Helpers.lockSettings().remove("keyLockPatternHash");
        WebStorage.getInstance().deleteAllData();

        Helpers.clearWebData(context);

        //清除登录数据
        KvStore.getDefault().remove("ircs|loginData");
        // Role -1 matches neither role check, so autoLoginWithCallback and verifyToken request
        // nothing until a new login saves a role.
        UserRepository.saveRole(-1);
        UserRepository.saveToken(null);
        UserRepository.clearAccount(null);

        MMKV.mmkvWithID("UserRepository").encode("userId", (String) null);

        //清空sessionId
        CookieJar cookieJar = CookieHolder.cookieJar;
        // Only a MemoryCookieJar is cleared, and only while holding the store's own lock.
        if (cookieJar instanceof MemoryCookieJar) {
            MemoryCookieJar memoryCookieJar = (MemoryCookieJar) cookieJar;
            synchronized (memoryCookieJar.cookieStore) {
                memoryCookieJar.cookieStore.clear();
            }
        }
    }

    /**
     * Builds a UTF-8 JSON body; LoginViewModel also uses it through the singleton.
     */
    public final RequestBody toJsonBody(String json) {
        return RequestBody.create(json, MediaType.get("application/json; charset=utf-8"));
    }
}
