/*
 * Shares the activity's link to Weibo on click. The WeiboHelper lives on the activity's
 * ShareViewModel and is built and registered once, then reused by later clicks. If the Weibo app
 * is missing, a toast is shown. Otherwise a TextObject with the combined text, title, summary and
 * url is sent through shareMessage, and pendingShare is set to true; the activity is left open.
 */
package club.pellerio.support.share;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;

import common.util.ViewUtils;

import app.share.ShareViewModel;
import rallaren.irm.mobile.R;
import app.share.WeiboHelper;

import ui.feedback.Toasts;

@NBSInstrumented
public class WeiboShareListener implements View.OnClickListener {

    public final ShareActivity activity;

    @Override
    public void onClick(View v) {
      NBSActionInstrumentation.onClickEventEnter(v, this);
      ShareViewModel shareViewModel = activity.shareViewModel;
      String url = activity.url;
      String title = activity.title;
      String summary = activity.summary;
      // Set up the Weibo API on first use
      if (shareViewModel.weiboHelper == null) {
          shareViewModel.weiboHelper = new WeiboHelper(activity);
          String appKey = ViewUtils.getMetaString(activity, "meta.weibo_appkey", "");
          // Registration uses meta.weibo_appkey with a fixed OAuth redirect URL and runs before
          // the install check below.
          shareViewModel.weiboHelper.wbApi.registerApp(activity, new AuthInfo(activity, appKey, "https://api.weibo.com/oauth2/default.html", ""));
      }
      if (!shareViewModel.weiboHelper.wbApi.isWBAppInstalled()) {
          Toasts.show(activity, activity.getString(R.string.share_sina_weibo_no_install));
      } else {
          // The text joins the non-null parts, each followed by a space, so title "News", summary
          // "Daily" and url "U" give "News Daily U"; a null summary gives "News U".
          StringBuilder builder = new StringBuilder();
          if (title != null) {
              builder.append(title);
              builder.append(" ");
          }
          if (summary != null) {
              builder.append(summary);
              builder.append(" ");
          }
          builder.append(url);
          WeiboHelper helper = shareViewModel.weiboHelper;
          String text = builder.toString();
          TextObject object = new TextObject();
          object.text = text;
          object.title = title;
          object.description = summary;
          object.actionUrl = url;
          WeiboMultiMessage message = new WeiboMultiMessage();
          message.textObject = object;
          helper.wbApi.shareMessage(activity, message, false);
          shareViewModel.pendingShare = true;
      }
      NBSActionInstrumentation.onClickEventExit();
    }

    public WeiboShareListener(ShareActivity activity) {
        this.activity = activity;
    }
}
