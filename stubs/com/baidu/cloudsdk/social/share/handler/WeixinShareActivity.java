// Stand-in for the Baidu Frontia social share SDK (com.baidu.cloudsdk), which no registry serves:
// the Activity that WeChat calls back after a share. No share goes through WeChat here (the
// SocialShare stand-in uses Android's chooser), so there is no callback to handle: the screen
// closes at once.
package com.baidu.cloudsdk.social.share.handler;

import android.app.Activity;
import android.os.Bundle;

public class WeixinShareActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleIntent();
		finish();
	}

	/** True when the start intent carried a result to handle; there is none here. */
	protected boolean handleIntent() {
		return false;
	}
}
