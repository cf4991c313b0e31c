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

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

public class TagJsInterfaceImpl extends JsInterfaceImpl {

    public TagJsInterfaceImpl(CharSwitchHost host) {
        super(host);
    }

    /**
     * Page script calls this on a WebView background thread, so the activity work is handed to
     * Completable instead of running here.
     */
    @JavascriptInterface
    @Keep
    public void href(String tag, String ref) {
        String message = "href " + tag + " " + ref;
        LogFacade.delegate.debug("js", message);
        Completable.fromAction(new Action() {
            @Override
            public void run() {
                // The cast needs host to be a Fragment; if getActivity() gives null, the request is dropped.
                Activity activity = ((Fragment) host).getActivity();
                if (activity == null) return;
                activity.startActivity(WebActivity.newIntent(activity, TagFragment.class.getName(), TagFragment.newArguments(tag, ref)));
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }
}
