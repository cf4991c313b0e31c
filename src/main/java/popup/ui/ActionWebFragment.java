/*
 * Renders the popup's HTML in a WebView and tells the host when a page finishes loading. Long
 * clicks are consumed. The WebView's pause, resume and destroy follow the fragment lifecycle.
 */
package popup.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

/**
 * 弹窗Web展示页
 */
@NBSInstrumented
public class ActionWebFragment extends BaseActionFragment {

    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A recreated view destroys the earlier WebView before replacing it.
        if (webView != null) {
            webView.destroy();
        }
        return webView = new WebView(requireContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        webView.setOnLongClickListener(LongClickConsumer.INSTANCE);
        // With a null base URL, relative links in the HTML have nothing to resolve against.
        webView.loadDataWithBaseURL(null, listener.getHtml(), "text/html", "utf-8", null);
        NBSWebViewClient client = new NBSWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Notifies the host on each finished page load, so repeated loads call it
                // repeatedly.
                listener.onPageLoaded();
            }
        };
        NBSWebLoadInstrument.setWebViewClient(webView, client);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.removeAllViews();
            // Clearing the field after destroy lets onCreateView's null check skip a second
            // destroy.
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    public static boolean consumeLongClick(View view) {
        // Returning true marks every long click as handled, so the WebView's own long-press
        // handling never runs.
        return true;
    }
}
