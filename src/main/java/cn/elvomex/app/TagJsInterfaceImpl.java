package cn.elvomex.app;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import club.pellerio.support.webview.JsInterfaceImpl;
import club.pellerio.support.webview.WebActivity;

import app.log.LogFacade;
import frame.common.core.host.CharSwitchHost;

import app.install.TagFragment;

import i.a.n.a;

public class TagJsInterfaceImpl extends JsInterfaceImpl {

    public TagJsInterfaceImpl(CharSwitchHost host) {
        super(host);
    }

    /**
     * Page script calls this on a WebView background thread, so the activity work is handed to
     * i.a.a.a instead of running here.
     */
    @JavascriptInterface
    @Keep
    public void href(String tag, String ref) {
        String message = "href " + tag + " " + ref;
        LogFacade.instance.d("js", message);
        i.a.a.a(new a() {
            @Override
            public void run() {
                // The cast needs host to be a Fragment; if p() gives null, the request is dropped.
                Activity activity = ((Fragment) host).p();
                if (activity == null) return;
                activity.startActivity(WebActivity.createIntent(activity, TagFragment.class.getName(), TagFragment.newArguments(tag, ref)));
            }
        }).f(i.a.k.a.a.a()).c();
    }
}
