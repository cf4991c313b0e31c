package app.register;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import e.w.t;

import app.net2.ApiException;
import app.net.client.RetrofitBuilder;

import k.i0;
import k.j0;
import k.z;

import m.g0;
import m.h0;

import org.json.JSONObject;

/**
 * Blocking helpers. Each builds a new client and returns the raw body text, throwing ApiException
 * on a failed response or a missing body. Parsing is left to the caller.
 */
@NBSInstrumented
public class InvestorRequestHelper {

    public static String requestValidateCode(final String phone, final String code) throws Exception {
        String host = "https://api.example";
        RetrofitBuilder builder = RetrofitBuilder.createDefault();
        builder.baseUrl = host;
        builder.logLevel = k.o0.a.a_2.BODY;
        h0 build = builder.build();
        JSONObject json = new JSONObject();
        json.put("receiver", t.J(phone));
        json.put("bizType", "1");
        // This endpoint takes the code as "validate", while sendVerificationCode sends it as
        // "validCode".
        json.put("validate", code);
        final k.h0 body = toJsonRequestBody(NBSJSONObjectInstrumentation.toString(json));
        final g0<j0> execute = build.b(InvestorApi.class).validateCode(body).D();
        if (!execute.a()) {
            i0 detail = execute.a;
            throw new ApiException(detail.d, detail.c);
        }
        if (execute.b == null) {
            throw new ApiException("ResponseBody is null");
        }
        return execute.b.g();
    }

    /**
     * Same request as requestValidateCode but without bizType. The caller decides whether an
     * existing or a missing phone counts as success.
     */
    public static String requestPhoneExists(final String phone, final String code) throws Exception {
        String host = "https://api.example";
        RetrofitBuilder builder = RetrofitBuilder.createDefault();
        builder.baseUrl = host;
        builder.logLevel = k.o0.a.a_2.BODY;
        h0 build = builder.build();
        JSONObject json = new JSONObject();
        json.put("receiver", t.J(phone));
        json.put("validate", code);
        final k.h0 body = toJsonRequestBody(NBSJSONObjectInstrumentation.toString(json));
        final g0<j0> execute = build.b(InvestorApi.class).checkPhoneExists(body).D();
        if (!execute.a()) {
            i0 detail = execute.a;
            throw new ApiException(detail.d, detail.c);
        }
        if (execute.b == null) {
            throw new ApiException("ResponseBody is null");
        }
        return execute.b.g();
    }

    /** JSON 请求体 */
    public static final k.h0 toJsonRequestBody(String json) {
        return k.h0.c(json, z.d("application/json; charset=utf-8"));
    }
}
