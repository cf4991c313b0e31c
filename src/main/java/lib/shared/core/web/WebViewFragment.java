package lib.shared.core.web;

import app.core.common.web.LineSwitchHost;

/**
 * A web host's WebView (see LineSwitchHost).
 */
public interface WebViewFragment extends LineSwitchHost {
}
