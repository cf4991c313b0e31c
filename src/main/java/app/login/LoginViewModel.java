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

import e.o.a;
import e.o.p;
import e.w.t;

import h.d.b.j_2;

import i.a.g_2;
import i.a.h_2;
import i.a.n.b;
import i.a.o.a.d_2;

import k.j0;

import m.g0;
import m.h0;

import org.json.JSONObject;

/**
 * 登录ViewModel，提供一些登陆等一些网络服务
 */

public class LoginViewModel extends a {

    /**
     * 一次性对象管理器
     */
    public d_2 disposables = new d_2();

    /**
     * 登录结果
     */
    private p<UserLoginResult> liveData = new p<>();


    public LoginViewModel(Application application) {
        super(application);
    }

    /**
     * 清空一次性对象
     */
    public void clearDisposables() {
        disposables.g();
    }

    /**
     * 手机+验证码登录全过程
     * @param telephone 手机号
     * @param verifyCode 验证码
     * @param emitter 结果发射器
     */
    public void loginWithValidCode(final String telephone, final String verifyCode, h_2<UserLoginResult> emitter) throws Exception {
        RetrofitBuilder builder = RetrofitBuilder.createDefault();
        builder.baseUrl = "https://api.example";
        builder.logLevel = k.o0.a.a_2.BODY;
        h0 retrofit = builder.build();
        JSONObject json = new JSONObject();
        json.put("phoneNo", telephone);
        json.put("validCode", verifyCode);
        LoginApi loginApi = retrofit.b(LoginApi.class);
        g0<j0> response = loginApi.investorValidCodeLogin(LoginService.getInstance(this.c).toJsonBody(json.toString())).D();

        // Non-success HTTP responses and empty bodies throw instead of reaching the caller as a
        // result.
        if(!response.a()){
            throw new ApiException(response.a.d, response.a.c);
        }
        j0 responseBody = response.b;
        if (responseBody == null) {
            throw new ApiException("ResponseBody is null");
        }
        String source = responseBody.g();
        UserLoginResult result = NBSGsonInstrumentation.fromJson(new j_2(), source, UserLoginResult.class);
        if (result == null) {
            emitter.b(new ApiException());
            return;
        }

        if (result.isSuccess()) {
            //保存相关数据
            UserRepository.saveRole(1);
            MMKV.mmkvWithID("UserRepository").encode("account", telephone);
            // 切换账号后清除用户手机号
            UserRepository.clearMobile(null);
            // The token stored for this session is result.message.
            LoginService.getInstance(this.c).onLoginSuccess(result.data.userid, result.message);

            //保存投资者原始json
            JSONObject loginData = new JSONObject();
            loginData.put("role", "1");
            loginData.put("data", source);
            KvStore.getDefault().encode("ircs|loginData", loginData.toString());

            emitter.a(result);
        } else if (401 == result.statusCode) {// 401 也作为结果交给调用方处理
            // A status code of 401 is delivered as a result, not an error. Callers must check
            // statusCode before treating the result as a login.
            emitter.a(result);
        } else {
            emitter.b(new AppException(result.message));
        }
    }

    /**
     * 请求验证码
     * @param telephone  手机号
     * @param validateText  验证码
     * @param emitter 结果发射器
     * @throws Exception 请求失败时抛出
     */
    public void sendVerifyCode(String telephone, String validateText, h_2<FetchCodeResult> emitter) throws Exception {
        RetrofitBuilder builder = RetrofitBuilder.createDefault();
        builder.baseUrl = "https://api.example";
        builder.logLevel = k.o0.a.a_2.BODY;
        h0 retrofit = builder.build();
        JSONObject json = new JSONObject();
        // The phone number goes through t.J before sending; bizType "1" is sent as a string.
        json.put("receiver", t.J(telephone));
        json.put("bizType", "1");
        json.put("validate", validateText);
        LoginApi loginApi = retrofit.b(LoginApi.class);
        g0<j0> response = loginApi.investorValidateCode(LoginService.getInstance(this.c).toJsonBody(json.toString())).D();
        if(!response.a()){
            throw new ApiException(response.a.d, response.a.c);
        }
        j0 responseBody = response.b;
        if (responseBody == null) {
            throw new ApiException("ResponseBody is null");
        }
        String source = responseBody.g();
        FetchCodeResult result = NBSGsonInstrumentation.fromJson(new j_2(), source, FetchCodeResult.class);
        if (result == null) {
            emitter.b(new ApiException());
            return;
        }

        // Only a status code of exactly 200 counts as success; any other code is raised with the
        // server message.
        if (result.statusCode == 200) {
            emitter.a(result);
        } else {
            emitter.b(new AppException(result.message));
        }
    }

    /**
     * 校验手机号码
     * @param telephone 输入的手机号
     * @param emitter 结果发射器
     * @throws Exception 请求失败时抛出
     */
    public void verifyTelephone(String telephone, h_2<HttpResult> emitter) throws Exception {
        RetrofitBuilder builder = RetrofitBuilder.createDefault();
        builder.baseUrl = "https://api.example";
        builder.logLevel = k.o0.a.a_2.BODY;
        h0 retrofit = builder.build();
        JSONObject json = new JSONObject();
        json.put("telephone", telephone);
        LoginApi loginApi = retrofit.b(LoginApi.class);
        // Goes to the manager validCode endpoint; failures carry result.msg, not message.
        g0<j0> response = loginApi.managerValidCode(LoginService.getInstance(this.c).toJsonBody(json.toString())).D();
        if(!response.a()){
            throw new ApiException(response.a.d, response.a.c);
        }
        j0 responseBody = response.b;
        if (responseBody == null) {
            throw new ApiException("ResponseBody is null");
        }

        String body = responseBody.g();
        HttpResult result = NBSGsonInstrumentation.fromJson(new j_2(), body, HttpResult.class);
        if (result == null) {
            emitter.b(new ApiException());
            return;
        }

        if (result.isSuccess()) {
            emitter.a(result);
        } else {
            emitter.b(new AppException(result.msg));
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
    public void loginAsync(final String account, final String password, b<i.a.l.b> disposableConsumer, final b<UserLoginResult> consumer, final b<Throwable> errorConsumer) {
        // Registered with disposables, so clearDisposables also ends this login.
        disposables.c(g_2.<UserLoginResult>a(emitter -> {
                    loginWithPassword(account, password, emitter);
                })
                .h(i.a.p.a.c)
                .d(i.a.k.a.a.a())
                .c(disposableConsumer)
                .e(consumer, errorConsumer));
    }

    /**
     * Mirrors loginWithValidCode, but without the 401 case: every unsuccessful result is raised as
     * an AppException.
     */
    public void loginWithPassword(String account, String password, h_2<UserLoginResult> emitter) throws Exception {
        String source = LoginService.getInstance(c).requestPasswordLogin(account, password);
        UserLoginResult result = NBSGsonInstrumentation.fromJson(new j_2(), source, UserLoginResult.class);
        if (result == null) {
            emitter.b(new ApiException());
            return;
        }

        if (result.isSuccess()) {
            UserRepository.saveRole(1);
            MMKV.mmkvWithID("UserRepository").encode("account", account);
            // 切换账号后清除用户手机号
            UserRepository.clearMobile(null);
            LoginService.getInstance(this.c).onLoginSuccess(result.data.userid, result.message);

            //保存投资者原始json
            JSONObject loginData = new JSONObject();
            loginData.put("role", "1");
            loginData.put("data", source);
            KvStore.getDefault().encode("ircs|loginData", loginData.toString());
            emitter.a(result);
        } else {
            emitter.b(new AppException(result.message));
        }
    }
    public void loginManagerWithPasswordAndCode(final String account, final String password, final String vcode, h_2<LoginResult> emitter) throws Exception {
        RetrofitBuilder builder = RetrofitBuilder.createDefault();
        builder.baseUrl = "https://api.example";
        builder.logLevel = k.o0.a.a_2.BODY;
        h0 retrofit = builder.build();
        JSONObject json = new JSONObject();
        json.put("phoneNo", account);
        // The password is sent only after t.D0, upper-casing and then t.J. Changing any step
        // changes what the server receives.
        String md5Password = t.D0(password);
        json.put("psw", t.J(md5Password.toUpperCase()));
        json.put("validCode", vcode);
        LoginApi loginApi = retrofit.b(LoginApi.class);
        g0<j0> response = loginApi.managerLogin(LoginService.getInstance(this.c).toJsonBody(json.toString())).D();
        if(!response.a()){
            throw new ApiException(response.a.d, response.a.c);
        }
        j0 responseBody = response.b;
        if (responseBody == null) {
            throw new ApiException("ResponseBody is null");
        }

        String source = responseBody.g();
        LoginResult result = NBSGsonInstrumentation.fromJson(new j_2(), source, LoginResult.class);
        if (result == null) {
            emitter.b(new ApiException());
            return;
        }

        if (result.isSuccess()) {
            UserRepository.saveRole(2);
            // The manager account number is stored as both account and mobile.
            MMKV.mmkvWithID("UserRepository").encode("account", account);
            MMKV.mmkvWithID("UserRepository").encode("mobile", account);
            // Expects a non-empty items list. The token stored is access_token, not message.
            LoginService.getInstance(this.c).onLoginSuccess(result.items.get(0).id, result.access_token);

            //保存上市公司json
            JSONObject loginData = new JSONObject();
            // Role "2" marks this stored data as manager login data, unlike the investor role "1".
            loginData.put("role", "2");
            loginData.put("data", source);
            KvStore.getDefault().encode("ircs|loginData", loginData.toString());
            emitter.a(result);
        } else {
            emitter.b(new AppException(result.msg));
        }
    }
}
