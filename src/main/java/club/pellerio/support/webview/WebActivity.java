/*
 * newIntent packs a fragment class name and its argument bundle into the intent. onCreate builds
 * that fragment through the FragmentFactory and puts it in the content view. Back presses go first
 * to a WebFragment shown there.
 */
package club.pellerio.support.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.web.WebFragment;

/**
 * Hosts one web fragment, named by its class, with its arguments; back goes to the page first.
 */
public class WebActivity extends AppCompatActivity {

    public static Intent newIntent(Context context, String fragmentClassName, Bundle args) {
        return new Intent(context, WebActivity.class)
                .putExtra("extra_fragment", fragmentClassName)
                .putExtra("extra_arguments", args);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragment back from the fragment manager, so the fragment
        // is built only on first creation.
        if (savedInstanceState == null) {
            // The name must be a Fragment subclass with a public no-argument constructor;
            // otherwise instantiation throws.
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra("extra_fragment"));
            fragment.setArguments(getIntent().getBundleExtra("extra_arguments"));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // true means the page used the press; any other fragment type goes straight to the default
        // back handling.
        if (fragment instanceof WebFragment && ((WebFragment) fragment).handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
