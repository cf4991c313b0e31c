package rallaren.irm.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import rallaren.irm.mobile.R;

/**
 * 引导界面: shown on the first start instead of the splash's login. Its start button marks the
 * guide as seen (Preference_First_In/isFirstIn, read by WelcomeActivity and MainActivity) and
 * goes on to the login.
 */
public class GuideActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		findViewById(R.id.guide_start_btn).setOnClickListener(this);
	}

	@Override
	protected void myOnClick(View v) {
		if (v.getId() == R.id.guide_start_btn) {
			getSharedPreferences("Preference_First_In", MODE_PRIVATE).edit()
					.putBoolean("isFirstIn", false).commit();
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		}
	}
}
