/*
 * Loads the URL from the intent's data into a WebFragment placed in the activity's content view.
 * The only menu item it adds is share, so selecting any item starts the share screen with this
 * page's URL and title.
 */
package club.pellerio.support.webview;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import app.web.WebFragment;

import rallaren.irm.mobile.R;

/**
 * A web page: the intent's data Uri, titled with its EXTRA_TITLE. With "extra.SHARE_ENABLE" the bar
 * has a share action, which hands the page to the app's share screen.
 */
public class ChromeActivity extends AppCompatActivity {
    public String url;
    public String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getDataString();
        title = getIntent().getStringExtra(Intent.EXTRA_TITLE);
        setTitle(title);
        // After a recreation the fragment manager brings the fragment back, so it is added only on
        // first creation; adding it again would stack a second page.
        if (savedInstanceState == null) {
            WebFragment fragment = new WebFragment();
            fragment.setArguments(WebFragment.newArguments(url));
            // commitNow adds the fragment at once, before onCreate returns.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getIntent().getBooleanExtra("extra.SHARE_ENABLE", false)) {
            menu.add(R.string.share).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = new Intent(getPackageName() + ".action.GOD_SHARE");
        intent.putExtra(Intent.EXTRA_SUBJECT, url);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        startActivity(intent);
        return true;
    }
}
