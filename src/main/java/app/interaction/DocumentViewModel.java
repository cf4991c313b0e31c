package app.interaction;

import android.app.Application;

import rallaren.irm.mobile.R;

import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.elvomex.irm.document.DocumentActivity;
import com.elvomex.irm.document.RequestResult;

import app.net.client.RetrofitBuilder;
import app.net2.ApiException;

import h.d.b.j_2;

import i.a.h_2;
import i.a.o.a.d_2;

import k.i0;
import k.j0;
import k.z;

import m.g0;
import m.h0;

import org.json.JSONObject;

import ui.feedback.Toasts;

/**
 * Runs the four favorite and praise requests and updates the screen from their results. The
 * handlers assume activity is a DocumentActivity.
 */
@NBSInstrumented
public class DocumentViewModel extends e.o.a {

    // 收藏
    public static void addFavorite(String id, String type, h_2 emitter) throws Exception {
        // Each call builds its own client with body-level logging; nothing is reused between
        // requests.
        RetrofitBuilder builder = RetrofitBuilder.createDefault();
        builder.baseUrl = "https://app.example";
        builder.logLevel = k.o0.a.a_2.BODY;
        h0 retrofit = builder.build();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("type", type);
        // A null id or type is left out of the JSON, because put with a null value removes the
        // key.
        k.h0 body = k.h0.c(NBSJSONObjectInstrumentation.toString(jsonObject), z.d("application/json; charset=utf-8"));
        m.d_2<j0> call = retrofit.b(FavoritesPraiseApi.class).addFavorite(body);
        g0<j0> execute = call.D();
        // A non-success response throws an ApiException built from fields of the raw response. The
        // body is not parsed in that case.
        if (!execute.a()) {
            i0 error = execute.a;
            throw new ApiException(error.d, error.c);
        }
        j0 result = execute.b;
        // A success response with no body also throws, so the parser is never reached without
        // text.
        if (result == null) {
            throw new ApiException("ResponseBody is null");
        }
        String string = result.g();
        j_2 gson = new j_2();
        // The emitter is cast to a concrete type, so any other h_2 implementation fails here with
        // a ClassCastException.
        RequestResult requestResult = NBSGsonInstrumentation.fromJson(gson, string, RequestResult.class);
        ((i.a.o.e.c.a.a_2) emitter).a(requestResult);
    }

    // 点赞
    public static void addPraise(String id, String type, String stockcode,String stocktype,h_2 emitter) throws Exception {
        RetrofitBuilder builder = RetrofitBuilder.createDefault();
        builder.baseUrl = "https://app.example";
        builder.logLevel = k.o0.a.a_2.BODY;
        h0 retrofit = builder.build();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("type", type);
        // Only praise sends stockcode and stocktype; the other three calls send just id and type.
        jsonObject.put("stockcode", stockcode);
        jsonObject.put("stocktype", stocktype);
        k.h0 body = k.h0.c(NBSJSONObjectInstrumentation.toString(jsonObject), z.d("application/json; charset=utf-8"));
        m.d_2<j0> call = retrofit.b(FavoritesPraiseApi.class).addPraise(body);
        g0<j0> execute = call.D();
        if (!execute.a()) {
            i0 error = execute.a;
            throw new ApiException(error.d, error.c);
        }
        j0 result = execute.b;
        if (result == null) {
            throw new ApiException("ResponseBody is null");
        }
        String string = result.g();
        j_2 gson = new j_2();
        RequestResult requestResult = NBSGsonInstrumentation.fromJson(gson, string, RequestResult.class);
        ((i.a.o.e.c.a.a_2) emitter).a(requestResult);
    }

    // 取消收藏
    public static void removeFavorite(String id, String type, h_2 emitter) throws Exception {
        RetrofitBuilder builder = RetrofitBuilder.createDefault();
        builder.baseUrl = "https://app.example";
        builder.logLevel = k.o0.a.a_2.BODY;
        h0 retrofit = builder.build();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("type", type);
        k.h0 body = k.h0.c(NBSJSONObjectInstrumentation.toString(jsonObject), z.d("application/json; charset=utf-8"));
        m.d_2<j0> call = retrofit.b(FavoritesPraiseApi.class).removeFavorite(body);
        g0<j0> execute = call.D();
        if (!execute.a()) {
            i0 error = execute.a;
            throw new ApiException(error.d, error.c);
        }
        j0 result = execute.b;
        if (result == null) {
            throw new ApiException("ResponseBody is null");
        }
        String string = result.g();
        j_2 gson = new j_2();
        RequestResult requestResult = NBSGsonInstrumentation.fromJson(gson, string, RequestResult.class);
        ((i.a.o.e.c.a.a_2) emitter).a(requestResult);
    }

    // 取消点赞
    public static void removePraise(String id, String type, h_2 emitter) throws Exception {
        RetrofitBuilder builder = RetrofitBuilder.createDefault();
        builder.baseUrl = "https://app.example";
        builder.logLevel = k.o0.a.a_2.BODY;
        h0 retrofit = builder.build();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("type", type);
        k.h0 body = k.h0.c(NBSJSONObjectInstrumentation.toString(jsonObject), z.d("application/json; charset=utf-8"));
        m.d_2<j0> call = retrofit.b(FavoritesPraiseApi.class).removePraise(body);
        g0<j0> execute = call.D();
        if (!execute.a()) {
            i0 error = execute.a;
            throw new ApiException(error.d, error.c);
        }
        j0 result = execute.b;
        if (result == null) {
            throw new ApiException("ResponseBody is null");
        }
        String string = result.g();
        j_2 gson = new j_2();
        RequestResult requestResult = NBSGsonInstrumentation.fromJson(gson, string, RequestResult.class);
        ((i.a.o.e.c.a.a_2) emitter).a(requestResult);
    }

    public d_2 subscriptions = new d_2();

    public interface ActivityHolder {
    }

    /**
     * This must be a DocumentActivity and must be set before any result arrives. Every handler
     * casts it without checking.
     */
    public ActivityHolder activity;

    /**
     * K is re-enabled on both success and failure, so it is usable again after every request. Only
     * success changes G and I.
     */
    public void onFavoriteAddResult(RequestResult result) throws Exception {
        if (result.isSuccess()) {
            DocumentActivity activity = (DocumentActivity) this.activity;
            activity.G.setActivated(true);
            activity.I.setText(R.string.txt_has_store_up);
            activity.K.setEnabled(true);
            Toasts.show(activity, "收藏成功");
        } else {
            String message = result.message;
            DocumentActivity activity = (DocumentActivity) this.activity;
            Toasts.show(activity.getApplicationContext(),message);
            activity.K.setEnabled(true);
        }
    }

    /**
     * The error paths only re-enable K or L. The activated state and labels keep their previous
     * values.
     */
    public void onFavoriteAddError(Throwable throwable) throws Exception {
        DocumentActivity activity = (DocumentActivity) this.activity;
        Toasts.show(activity.getApplicationContext(),null);
        activity.K.setEnabled(true);
    }

    /**
     * Success marks H as activated and re-enables L. The error path changes neither H nor the
     * count.
     */
    public void onPraiseAddResult(RequestResult result) throws Exception {
        if (result.isSuccess()) {
            DocumentActivity activity = (DocumentActivity) this.activity;
            activity.H.setActivated(true);
            activity.L.setEnabled(true);
            // The count goes up only after the server confirms. For example, 4 becomes 5 and the
            // label shows 5.
            activity.N++;
            activity.J.setText(String.format(activity.getString(R.string.txt_praise), activity.N));
        } else {
            String message = result.message;
            DocumentActivity activity = (DocumentActivity) this.activity;
            Toasts.show(activity.getApplicationContext(),message);
            activity.L.setEnabled(true);
        }
    }

    public void onPraiseAddError(Throwable throwable) throws Exception {
        DocumentActivity activity = (DocumentActivity) this.activity;
        Toasts.show(activity.getApplicationContext(),null);
        activity.L.setEnabled(true);
    }

    /**
     * This mirrors onFavoriteAddResult: it clears G and puts back the txt_store_up label.
     */
    public void onFavoriteRemoveResult(RequestResult result) throws Exception {
        if (result.isSuccess()) {
            DocumentActivity activity = (DocumentActivity) this.activity;
            activity.G.setActivated(false);
            activity.I.setText(R.string.txt_store_up);
            activity.K.setEnabled(true);
            Toasts.show(activity, "取消收藏");
        } else {
            String message = result.message;
            DocumentActivity activity = (DocumentActivity) this.activity;
            Toasts.show(activity.getApplicationContext(),message);
            activity.K.setEnabled(true);
        }
    }

    public void onFavoriteRemoveError(Throwable throwable) throws Exception {
        DocumentActivity activity = (DocumentActivity) this.activity;
        Toasts.show(activity.getApplicationContext(),null);
        activity.K.setEnabled(true);
    }

    public void onPraiseRemoveResult(RequestResult result) throws Exception {
        if (result.isSuccess()) {
            DocumentActivity activity = (DocumentActivity) this.activity;
            activity.H.setActivated(false);
            activity.L.setEnabled(true);
            // The count is decremented before the test. From 3 it shows 2. From 1 it becomes 0 and
            // uses txt_praise1. From 0 it becomes -1 and still uses txt_praise1.
            if (--activity.N > 0) {
                activity.J.setText(String.format(activity.getString(R.string.txt_praise), activity.N));
            } else {
                activity.J.setText(activity.getString(R.string.txt_praise1));
            }
        } else {
            String message = result.message;
            DocumentActivity activity = (DocumentActivity) this.activity;
            Toasts.show(activity.getApplicationContext(),message);
            activity.L.setEnabled(true);
        }
    }

    public void onPraiseRemoveError(Throwable throwable) throws Exception {
        DocumentActivity activity = (DocumentActivity) this.activity;
        Toasts.show(activity.getApplicationContext(),null);
        activity.L.setEnabled(true);
    }

    public DocumentViewModel(Application application) {
        super(application);
    }

}
