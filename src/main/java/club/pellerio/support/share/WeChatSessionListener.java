/*
 * Sends the activity's link to a single WeChat chat on click. Each click builds and registers a
 * fresh IWXAPI from meta.weixin_appkey and checks that WeChat is installed. It then packs url,
 * title, description and thumbnail into a webpage message request. The activity finishes only
 * after a request was sent; without WeChat a toast is shown and the screen stays open.
 */
package club.pellerio.support.share;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import common.util.ViewUtils;

import rallaren.irm.mobile.R;

import ui.feedback.Toasts;

import common.outline.text.support.StringBuilders;

@NBSInstrumented
public class WeChatSessionListener implements View.OnClickListener {

    public final ShareActivity activity;

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        String url = activity.url;
        String title = activity.title;
        String summary = activity.summary;
        String appKey = ViewUtils.getMetaString(activity, "meta.weixin_appkey", "");
        boolean shared = false;
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appKey, false);
        api.registerApp(appKey);
        if (api.isWXAppInstalled()) {
            Bitmap thumb = ViewUtils.loadThumbBitmap(activity);
            // An empty or null summary falls back to the title, so title "Report" with summary ""
            // is described as "Report".
            String description = TextUtils.isEmpty(summary) ? title : summary;
            WXWebpageObject object = new WXWebpageObject();
            object.webpageUrl = url;
            WXMediaMessage message = new WXMediaMessage(object);
            message.title = title;
            message.description = description;
            message.setThumbImage(thumb);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction id is "webpage" plus the current millisecond clock, e.g. 1234 ms
            // gives "webpage1234", so clicks in different milliseconds get distinct ids.
            req.transaction = StringBuilders.create("webpage").append(System.currentTimeMillis()).toString();
            req.message = message;
            // Scene 0 is the SDK's WXSceneSession value, a one-to-one chat.
            req.scene = 0;
            api.sendReq(req);
            // loadThumbBitmap can yield null, so the recycle is guarded; it runs after sendReq.
            if (thumb != null) {
                thumb.recycle();
            }
            shared = true;
        } else {
            Toasts.show(activity, activity.getString(R.string.share_weixin_no_install));
        }
        if (shared) {
            activity.finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public WeChatSessionListener(ShareActivity activity) {
        this.activity = activity;
    }
}
