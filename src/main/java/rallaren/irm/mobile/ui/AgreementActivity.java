/*
 * Shows the user agreement from a bundled HTML asset in a WebView under the shared title bar,
 * whose left button closes the screen.
 */
package rallaren.irm.mobile.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import rallaren.irm.mobile.R;

public class AgreementActivity  extends BaseActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_agreement);
		initTitleBar(R.drawable.back_bg, R.string.aboutusui_agreement, 0);
        WebView mWebView = (WebView) findViewById(R.id.agreement_WebVeiw);  
        mWebView.loadUrl("file:///android_asset/agreement.html");          
	}

	@Override
	protected void onTitleLeftBtnClick() {
		finish();
	}

}
