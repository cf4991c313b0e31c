package app.core.common.web;

import android.webkit.WebView;

/**
 * A web host's WebView, null once the view is gone.
 */
public interface LineSwitchHost {
    WebView getWebView();
}
