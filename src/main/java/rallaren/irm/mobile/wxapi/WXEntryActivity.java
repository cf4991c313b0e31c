/*
 * Activity for Weixin share callbacks that passes intent handling unchanged to the Baidu share
 * activity.
 */
package rallaren.irm.mobile.wxapi;

import com.baidu.cloudsdk.social.share.handler.WeixinShareActivity;

public class WXEntryActivity extends WeixinShareActivity {
	@Override
	protected boolean handleIntent() {
		return super.handleIntent();
	}
}
