/*
 * Reads the link, title and summary from the starting intent into public fields, next to a
 * ShareViewModel scoped to this activity. Each target button, the cancel button and the outer
 * layout get their own listener, each built with this activity. As QQ's IUiListener, completion
 * closes the sheet, an error shows a toast and keeps the sheet open, and a cancel leaves it as it
 * is.
 */
package club.pellerio.support.share;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import app.share.ShareViewModel;

import rallaren.irm.mobile.R;

import ui.feedback.Toasts;

/**
 * The share sheet of <package>.action.GOD_SHARE: the link (EXTRA_SUBJECT), title (EXTRA_TITLE) and
 * summary (EXTRA_TEXT) go to a WeChat chat, the WeChat timeline, QQ or Weibo; QQ answers here.
 */
public class ShareActivity extends AppCompatActivity implements IUiListener {

    public ShareViewModel shareViewModel;
    public String url;
    public String title;
    public String summary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.god_share);
        // Scoped to this activity, the view model outlives configuration changes, while the three
        // fields are read again from the intent on each creation.
        shareViewModel = new ViewModelProvider(this).get(ShareViewModel.class);
        Intent intent = getIntent();
        url = intent.getStringExtra(Intent.EXTRA_SUBJECT);
        title = intent.getStringExtra(Intent.EXTRA_TITLE);
        summary = intent.getStringExtra(Intent.EXTRA_TEXT);
        findViewById(R.id.share_weixin_friend).setOnClickListener(new WeChatSessionListener(this));
        findViewById(R.id.share_weixin_line).setOnClickListener(new WeChatTimelineListener(this));
        findViewById(R.id.share_qq).setOnClickListener(new QqShareListener(this));
        findViewById(R.id.share_sina_weibo).setOnClickListener(new WeiboShareListener(this));
        findViewById(R.id.share_action_cancel).setOnClickListener(new FinishListener(this));
        findViewById(R.id.shareLayout).setOnClickListener(new ExitListener(this));
    }

    @Override
    public void onComplete(Object response) {
        finish();
    }

    @Override
    public void onError(UiError error) {
        Toasts.show(this, getString(R.string.share_failed));
    }

    @Override
    public void onCancel() {
    }
}
