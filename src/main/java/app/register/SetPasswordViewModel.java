package app.register;

import android.app.Application;

import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.elvomex.irm.regist.RequestResult;
import com.elvomex.irm.regist.SetPasswordActivity;

import e.w.t;

import app.net2.ApiException;
import app.net.client.RetrofitBuilder;
import app.login.LoginViewModel;
import error.AppException;

import ui.feedback.ProgressDialogHelper;
import ui.feedback.Toasts;

import h.d.b.j_2;

import i.a.h_2;
import i.a.l.b;

import k.i0;
import k.j0;
import k.z;

import m.g0;
import m.h0;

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
    public b subscription;

    @Override
    public void clearDisposables() {
        // Only the single subscription field is handled, and a null field is skipped.
        if (subscription != null) {
            subscription.g();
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
    public static void setPassword(final String phone, final String password, final String code, final h_2 emitter) throws Exception {
        // This endpoint uses its own field names: phoneNo, psw and validCode. Only the password
        // passes through t.J.
        String host = "https://api.example";
        RetrofitBuilder builder = RetrofitBuilder.createDefault();
        builder.baseUrl = host;
        builder.logLevel = k.o0.a.a_2.BODY;
        h0 build = builder.build();
        JSONObject json = new JSONObject();
        json.put("phoneNo", phone);
        json.put("psw", t.J(password));
        json.put("validCode", code);
        final k.h0 body = k.h0.c(NBSJSONObjectInstrumentation.toString(json), z.d("application/json; charset=utf-8"));
        final g0<j0> execute = build.b(BackPasswordApi.class)
                .requestBackPassword(body).D();
        if (!execute.a()) {
            i0 detail = execute.a;
            throw new ApiException(detail.d, detail.c);
        }
        if (execute.b == null) {
            throw new ApiException("ResponseBody is null");
        }
        final String response = execute.b.g();
        RequestResult requestResult;
        requestResult = NBSGsonInstrumentation.fromJson(new j_2(), response, RequestResult.class);
        if (requestResult == null) {
            ((i.a.o.e.c.a.a_2) emitter).b(new ApiException());
        } else if (requestResult.isSuccess()) {
            ((i.a.o.e.c.a.a_2) emitter).a(requestResult);
        } else {
            ((i.a.o.e.c.a.a_2) emitter).b(new AppException(requestResult.message));
        }
    }

    /**
     * view must be a SetPasswordActivity, or the cast fails.
     */
    public static void showLoadingDialog(final SetPasswordView view, final b consumer) throws Exception {
        ProgressDialogHelper.INSTANCE.show(((SetPasswordActivity) view)).show();
    }

    /**
     * After the password is set, this logs in with it through the activity's viewModel. Start,
     * result and error are all routed back to the activity.
     */
    public static void submitPassword(final SetPasswordView view, final String phone, final String password, RequestResult requestResult) throws Exception {
        ((SetPasswordActivity) view).viewModel.login(phone, password, SetPasswordActivity::onLoginStart,
                (result) -> ((SetPasswordActivity) view).onLoginResult(result),
                (error) -> ((SetPasswordActivity) view).onLoginError(error));

    }

    /**
     * Closes the progress dialog opened by showLoadingDialog, then shows the error text converted
     * by t.e1.
     */
    public void onError(final SetPasswordView view, Throwable throwable) throws Exception {
        final String message = t.e1(c, throwable);
        ProgressDialogHelper.INSTANCE.dismiss(((SetPasswordActivity) view));
        Toasts.show(((SetPasswordActivity) view), message);
    }

}
