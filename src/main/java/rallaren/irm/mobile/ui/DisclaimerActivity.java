/*
 * Shows the disclaimer, an HTML string resource, in the agreement screen's WebView; the title
 * bar's back button closes the screen.
 */
package rallaren.irm.mobile.ui;

import android.os.Bundle;
import android.webkit.WebView;

import rallaren.irm.mobile.R;

/**
 * 免责声明: the disclaimer text, shown like the user agreement.
 */
public class DisclaimerActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement);
		initTitleBar(R.drawable.back_bg, R.string.moreui_disclaimer, 0);
		WebView webView = (WebView) findViewById(R.id.agreement_WebVeiw);
		// With no base URL, the resource loads as inline HTML rather than from a web address.
		webView.loadDataWithBaseURL(null, getString(R.string.disclaimer_content), "text/html", "utf-8", null);
	}

	@Override
	protected void onTitleLeftBtnClick() {
		finish();
	}
}
