/*
 * Ties a TagFragment's WebView to the fragment lifecycle and the back key. Pause and resume are
 * forwarded to the WebView when one exists, and a back press steps back through the WebView's
 * history.
 */
package app.agreement;

import android.os.Bundle;
import android.webkit.WebView;

import app.install.TagFragment;

public class WebPageFragment extends TagFragment {

    @Override
    public void onPause() {
        super.onPause();
        final WebView web = getWebView();
        if (web == null) {
            return;
        }
        web.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        final WebView web = getWebView();
        if (web != null) {
            web.onResume();
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public boolean handleBackPressed() {
        if (getActivity() == null) {
            return false;
        }
        final WebView web = getWebView();
        if (web == null) {
            return false;
        }
        // Returns true only when the WebView had a page to go back to. A false result, also given
        // when there is no activity or no WebView, leaves the back press to the caller.
        if (web.canGoBack()) {
            web.goBack();
            return true;
        }
        return false;
    }
}
