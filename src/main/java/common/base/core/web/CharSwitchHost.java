package common.base.core.web;

import lib.shared.core.web.ScriptFragment;
import lib.shared.core.web.WebViewFragment;

/**
 * The web page host under all its names: the fragment that shows a page, hands its WebView out and
 * runs scripts in it. JS bridges are made for it by a JsInterfaceProvider.
 */
public interface CharSwitchHost extends lib.shared.core.web.CharSwitchHost, ScriptFragment, WebViewFragment {
}
