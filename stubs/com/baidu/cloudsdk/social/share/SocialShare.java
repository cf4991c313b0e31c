// Stand-in for the Baidu Frontia social share SDK (com.baidu.cloudsdk), which no registry serves.
// Instead of Baidu's share panel, show() hands the title, text and link to Android's own share
// chooser (ACTION_SEND), and reports completion once the chooser is up, or an error when no app
// can share.
package com.baidu.cloudsdk.social.share;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.cloudsdk.BaiduException;
import com.baidu.cloudsdk.IBaiduListener;

public class SocialShare {

	public enum UIWidgetStyle {
		DEFAULT
	}

	private final Context context;

	private SocialShare(Context context) {
		this.context = context;
	}

	public static SocialShare getInstance(Context context, String clientId) {
		return new SocialShare(context);
	}

	public void show(View anchor, ShareContent content, UIWidgetStyle style, IBaiduListener listener) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, content.title);
		send.putExtra(Intent.EXTRA_TEXT, content.content + " " + content.linkUrl);
		try {
			context.startActivity(Intent.createChooser(send, content.title));
			listener.onComplete();
		} catch (ActivityNotFoundException e) {
			listener.onError(new BaiduException(e.getMessage()));
		}
	}
}
