package app.web;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import common.base.core.web.CharSwitchHost;

/**
 * A web page in a WebView: the page at the "_url" argument, with the JS bridge of its options. It
 * is the host that the bridges act on, and runs the scripts that they send back.
 */
public class WebFragment extends Fragment implements CharSwitchHost {
    public String url;
    public WebView webView;

    /** The arguments of a plain page at url. */
    public static Bundle newArguments(String url) {
        Bundle args = new Bundle();
        args.putString("_url", url);
        return args;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    public void parseArguments(Bundle args) {
        url = args.getString("_url");
    }

    public WebViewClient createWebViewClient() {
        return new WebViewClient();
    }

    public Options getWebOptions() {
        return new Options();
    }

    /** True when the page took the back press. */
    public boolean handleBackPressed() {
        return false;
    }

    @Override
    public void evaluateScript(String script) {
        if (webView != null) {
            webView.evaluateJavascript(script, null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            parseArguments(getArguments());
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        webView = new WebView(inflater.getContext());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true); // light apps are unpacked in the app's files
        webView.setWebViewClient(createWebViewClient());
        Options options = getWebOptions();
        if (options.jsInterface != null) {
            webView.addJavascriptInterface(options.jsInterface, Options.JS_NAME);
        }
        root.addView(webView);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
