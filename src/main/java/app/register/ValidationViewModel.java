package app.register;

import android.app.Application;

import rallaren.irm.mobile.R;

import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.elvomex.irm.regist.RequestResult;

import e.o.a;
import e.w.t;

import app.net2.ApiException;
import app.net.client.RetrofitBuilder;
import error.AppException;

import h.d.b.j_2;

import i.a.h_2;
import i.a.o.a.d_2;

import k.i0;
import k.j0;
import k.z;

import m.g0;
import m.h0;

import org.json.JSONObject;

/**
 * 发送验证码、核验手机号
 */
@NBSInstrumented
public class ValidationViewModel extends a {
    public ValidationViewModel(Application application) {
        super(application);
    }

    /** 当前界面动作订阅管理集合 */
    public d_2 disposables = new d_2();

    /**
     * 核验验证码
     *
     * @param phone     手机号
     * @param code      验证码
     * @param emitter   执行状态回调
     */
    public static void validateCode(final String phone, final String code, final h_2 emitter) throws Exception {
        // The request blocks the calling thread. A failed HTTP response or an empty body throws
        // from the helper instead of reaching the emitter.
        final String response = InvestorRequestHelper.requestValidateCode(phone, code);
        RequestResult requestResult;
        requestResult = NBSGsonInstrumentation.fromJson(new j_2(), response, RequestResult.class);
        // A result that fails to parse becomes a plain ApiException. A server-side failure carries
        // the server's own message in an AppException.
        if (requestResult == null) {
            ((i.a.o.e.c.a.a_2) emitter).b(new ApiException());
        } else if (requestResult.isSuccess()) {
            ((i.a.o.e.c.a.a_2) emitter).a(requestResult);
        } else {
            ((i.a.o.e.c.a.a_2) emitter).b(new AppException(requestResult.message));
        }
    }

    /**
     * 发送验证码
     *
     * @param phone   手机号
     * @param code    验证码
     * @param emitter 执行状态回调
     */
    public static void sendVerificationCode(final String phone, String code, final h_2 emitter) throws Exception {
        String host = "https://api.example";
        RetrofitBuilder builder = RetrofitBuilder.createDefault();
        builder.baseUrl = host;
        builder.logLevel = k.o0.a.a_2.BODY;
        h0 build = builder.build();
        JSONObject json = new JSONObject();
        // Only the phone passes through t.J. bizType is always "1", and the code is sent as
        // validCode.
        json.put("receiver", t.J(phone));
        json.put("bizType", "1");
        json.put("validCode", code);
        final k.h0 body = k.h0.c(NBSJSONObjectInstrumentation.toString(json), z.d("application/json; charset=utf-8"));
        final g0<j0> execute = build.b(InvestorApi.class)
                .sendVerificationCode(body).D();
        // A failed response throws an ApiException built from execute.a rather than signalling the
        // emitter, so callers see errors on both paths.
        if (!execute.a()) {
            i0 detail = execute.a;
            throw new ApiException(detail.d, detail.c);
        }
        if (execute.b == null) {
            throw new ApiException("ResponseBody is null");
        }
        final String response = execute.b.g();
        RequestResult requestResult = NBSGsonInstrumentation.fromJson(new j_2(), response, RequestResult.class);
        if (requestResult == null) {
            ((i.a.o.e.c.a.a_2) emitter).b(new ApiException());
        } else if (requestResult.isSuccess()) {
            ((i.a.o.e.c.a.a_2) emitter).a(requestResult);
        } else {
            ((i.a.o.e.c.a.a_2) emitter).b(new AppException(requestResult.message));
        }

    }

    /**
     * 核验手机号
     *
     * @param phone   手机号
     * @param code    验证码
     * @param emitter 执行状态回调
     */
    public void checkPhoneExists(final String phone, final String code, final h_2 emitter) throws Exception {
        final String response = InvestorRequestHelper.requestPhoneExists(phone, code);
        RequestResult requestResult;
        requestResult = NBSGsonInstrumentation.fromJson(new j_2(), response, RequestResult.class);
        // The "mobile.not.exists" code is mapped to a local message.
        // RegisterViewModel.checkPhoneAvailable reads the same call with success and failure
        // swapped.
        if (requestResult == null) {
            ((i.a.o.e.c.a.a_2) emitter).b(new ApiException());
        } else if (requestResult.isSuccess()) {
            ((i.a.o.e.c.a.a_2) emitter).a(requestResult);
        } else if ("mobile.not.exists".equals(requestResult.code)) {
            ((i.a.o.e.c.a.a_2) emitter).b(new AppException(c.getString(R.string.mobile_not_exists)));
        } else {
            ((i.a.o.e.c.a.a_2) emitter).b(new AppException(requestResult.message));
        }
    }
}
