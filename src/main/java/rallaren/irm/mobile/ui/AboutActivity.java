/*
 * Shows the app's version name together with a contact email and an agreement link. Tapping the
 * email opens a mail composer, and tapping the link opens AgreementActivity. Taps reach myOnClick
 * through BaseActivity.onClick, which handles the title-bar buttons itself.
 */
package rallaren.irm.mobile.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import rallaren.irm.mobile.R;

/**
 * 关于我们界面
 * 
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {
	private TextView emailTextView;
	private TextView agreementTextView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_about);
		initViews();
	}

	private void initViews() {
		initTitleBar(R.drawable.back_bg, R.string.aboutusui_title, 0);

		// Stays null if the package lookup fails, and that null is then formatted into the version
		// string.
		String versionStr = null;
		try {
			PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionStr = pinfo.versionName;

		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		((TextView) findViewById(R.id.aboutusui_version_tv)).setText(getString(R.string.aboutusui_version, versionStr));

		emailTextView = (TextView) findViewById(R.id.aboutusui_email);
		// Underlines the email so that it reads as a tappable link.
		emailTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		emailTextView.setOnClickListener(this);

		agreementTextView = (TextView) findViewById(R.id.szse_agreement);
		agreementTextView.setOnClickListener(this);
	}

	@Override
	protected void myOnClick(View v) {
		switch (v.getId()) {
		case R.id.aboutusui_email:
			// The address is taken from the displayed text, so changing the layout text changes
			// the recipient.
			Uri uri = Uri.parse("mailto:" + emailTextView.getText().toString());
			Intent myIntent = new Intent(Intent.ACTION_SENDTO, uri);

			// Falls back in order: compose to the address, then open a mailbox view, and finally a
			// toast if neither activity can be started.
			try
			{
				startActivity(myIntent);
			} catch (Exception e)
			{
				try
				{
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("content://ui.email.android.com/view/mailbox"));
					startActivity(intent);
				} catch (Exception e2)
				{
					Toast.makeText(this, "请确认您是否安装了邮件客户端。", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.szse_agreement:
			Intent intent = new Intent();
			intent.setClass(this, AgreementActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onTitleLeftBtnClick() {
		// The title bar's left button closes this screen.
		finish();
	}

}
