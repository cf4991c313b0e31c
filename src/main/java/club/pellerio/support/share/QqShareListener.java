/*
 * Shares the activity's url, title and summary to QQ when clicked. The Tencent client is created
 * lazily and stored on the activity's ShareViewModel, so later clicks reuse it. If QQ is absent a
 * toast is shown; otherwise a share bundle goes to shareToQQ and the model's pendingShare flag is
 * cleared.
 */
package club.pellerio.support.share;

import android.os.Bundle;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.tauth.Tencent;

import common.util.ViewUtils;

import app.share.ShareViewModel;
import rallaren.irm.mobile.R;

import ui.feedback.Toasts;

@NBSInstrumented
public class QqShareListener implements View.OnClickListener {

    public final ShareActivity activity;

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ShareViewModel shareViewModel = activity.shareViewModel;
        String url = activity.url;
        String title = activity.title;
        String summary = activity.summary;
        // Created at most once per view model, reading meta.qq_appkey with "" as the getMetaString
        // default.
        if (shareViewModel.tencentApi == null) {
            shareViewModel.tencentApi = Tencent.createInstance(ViewUtils.getMetaString(activity, "meta.qq_appkey", ""), activity, "");
        }
        if (!shareViewModel.tencentApi.isQQInstalled(activity)) {
            Toasts.show(activity, activity.getString(R.string.share_weixin_no_install));
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("req_type", 1);
            bundle.putString("title", title);
            bundle.putString("summary", summary);
            bundle.putString("targetUrl", url);
            // The activity is passed as the result listener, so shareToQQ reports completion,
            // error or cancel back to ShareActivity.
            shareViewModel.tencentApi.shareToQQ(activity, bundle, activity);
            shareViewModel.pendingShare = false;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public QqShareListener(ShareActivity activity) {
        this.activity = activity;
    }
}
