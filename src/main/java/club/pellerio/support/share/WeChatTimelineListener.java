/*
 * Posts the activity's link to the WeChat timeline on click, following the same steps as a chat
 * share: build and register an IWXAPI from meta.weixin_appkey, check that WeChat is installed,
 * send a webpage message with a thumbnail, then finish the activity. If WeChat is missing, a toast
 * is shown and the screen stays open.
 */
package club.pellerio.support.share;

import android.graphics.Bitmap;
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
public class WeChatTimelineListener implements View.OnClickListener {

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
            WXWebpageObject object = new WXWebpageObject();
            object.webpageUrl = url;
            WXMediaMessage message = new WXMediaMessage(object);
            message.title = title;
            // The summary is used as it is here, with no fallback to the title when it is empty.
            message.description = summary;
            message.setThumbImage(thumb);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction id is "webpage" followed by System.currentTimeMillis(), e.g.
            // "webpage1234" for 1234 ms.
            req.transaction = StringBuilders.create("webpage").append(System.currentTimeMillis()).toString();
            req.message = message;
            shared = true;
            // Scene 1 is the SDK's WXSceneTimeline value, posting to the timeline instead of a
            // single chat.
            req.scene = 1;
            api.sendReq(req);
            if (thumb != null) {
                thumb.recycle();
            }
        } else {
            Toasts.show(activity, activity.getString(R.string.share_weixin_no_install));
        }
        // Finish runs only when WeChat was installed and the request was sent.
        if (shared) {
            activity.finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public WeChatTimelineListener(ShareActivity activity) {
        this.activity = activity;
    }
}
