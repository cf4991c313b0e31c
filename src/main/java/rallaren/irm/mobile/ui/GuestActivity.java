package rallaren.irm.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;

import rallaren.irm.mobile.R;

/**
 * A list that a visitor opens from the login screen without signing in: the main screen's title
 * bar and content, without its tabs, holding one list fragment. What needs an account opens the
 * options menu, which offers to sign in (back to the login screen) or to register.
 */
public abstract class GuestActivity extends BaseActivity {
	private static final int MENU_LOGIN = 1;
	private static final int MENU_REGISTER = 2;

	protected abstract Fragment newFragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViewById(R.id.tabs_rg).setVisibility(View.GONE);
		if (savedInstanceState == null) {
			Fragment fragment = newFragment();
			getSupportFragmentManager().beginTransaction()
					.add(R.id.tab_content, fragment, fragment.getClass().getSimpleName()).commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, MENU_LOGIN, Menu.NONE, R.string.login_btn);
		menu.add(Menu.NONE, MENU_REGISTER, Menu.NONE, R.string.register);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_LOGIN:
			finish();
			return true;
		case MENU_REGISTER:
			startActivity(new Intent(this, RegisterActivity.class));
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
