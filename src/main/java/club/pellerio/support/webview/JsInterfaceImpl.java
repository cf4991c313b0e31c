package club.pellerio.support.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import e.w.t;

import app.core.common.web.CharSwitchHost;
import app.core.common.web.JsBridge;
import base.storage.KvStore;
import app.core.common.web.LineSwitchHost;

import app.log.LogFacade;

import i.a.b;

import ui.feedback.Toasts;

/**
 * js interface
 *
 * @see JsBridge
 */
public class JsInterfaceImpl implements JsBridge {
    public CharSwitchHost host;

    public JsInterfaceImpl(CharSwitchHost host) {
        this.host = host;
    }

    /**
     * callPhone
     *
     * @param phone phone
     */
    @JavascriptInterface
    @Keep
    public void callPhone(String phone) {
        LogFacade.delegate.d("js", "callPhone " + phone);
        Activity activity;
        if ((activity = ((Fragment) host).p()) != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phone));
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LogFacade.delegate.f("js", "", e);
            }
        }
    }

    /**
     * clear webView and file cache
     */
    @JavascriptInterface
    @Keep
    public void clearCache() {
        LogFacade.delegate.d("js", "clearCache");
        i.a.a webView = i.a.a.a(new i.a.n.a() {
            @Override
            public void run() {
                WebView webView = ((LineSwitchHost) host).getWebView();
                if (webView != null) {
                    webView.clearCache(true);
                    webView.clearFormData();
                }
            }
        }).f(i.a.k.a.a.a());
        i.a.a file = new i.a.a() {
            @Override
            public void e(b observer) {
                Activity activity = ((Fragment) host).p();
                if (activity != null) {
                    t.D(activity.getCacheDir());
                    t.D(activity.getExternalCacheDir());
                }
            }
        };
        // run the webView step, then the file step, one after the other
        i.a.o.b.b.a(file, "other is null");
        i.a.a[] sources = {webView, file};
        i.a.o.b.b.a(sources, "sources is null");
        new i.a.o.e.a.b(sources).f(i.a.p.a.c).c();
    }

    /**
     * copy
     *
     * @param text text
     */
    @JavascriptInterface
    @Keep
    public void copy(String text) {
        LogFacade.delegate.d("js", "copy " + text);
        Activity activity;
        if ((activity = ((Fragment) host).p()) == null)
            return;
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text.trim()));
        }
    }

    /**
     * finish the host activity
     */
    @JavascriptInterface
    @Keep
    public void finish() {
        LogFacade.delegate.d("js", "finish");
        i.a.a.a(new i.a.n.a() {
            @Override
            public void run() {
                Activity activity = ((Fragment) host).p();
                if (activity != null)
                    activity.finish();
            }
        }).f(i.a.k.a.a.a()).c();
    }

    /**
     * get value of key
     *
     * @param key key
     * @return value of key
     */
    @JavascriptInterface
    @Keep
    public String getItem(String key) {
        String item = KvStore.get().decodeString(key);
        LogFacade.delegate.d("js", "getItem key:" + key + " value:" + item);
        return item == null ? "" : item;
    }

    /**
     * hasNetWork
     *
     * @return true if connected, else false
     */
    @JavascriptInterface
    @Keep
    public boolean hasNetWork() {
        boolean hasNetWork = false;
        Activity activity;
        if ((activity = ((Fragment) host).p()) != null) {
            ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
                hasNetWork = activeNetworkInfo != null && activeNetworkInfo.isConnected();
            }
        }
        LogFacade.delegate.d("js", "hasNetWork " + hasNetWork);
        return hasNetWork;
    }

    /**
     * hideInputMethod
     */
    @JavascriptInterface
    @Keep
    public void hiddenInputMethod() {
        LogFacade.delegate.d("js", "hideInputMethod");
        i.a.a.a(new i.a.n.a() {
            @Override
            public void run() {
                FragmentActivity activity = ((Fragment) host).p();
                if (activity == null)
                    return;
                WebView webView = ((LineSwitchHost) host).getWebView();
                if (webView == null)
                    return;
                t.j0(activity, webView.getWindowToken());
            }
        }).f(i.a.k.a.a.a()).c();
    }

    /**
     * show webView of url
     *
     * @param url   url
     * @param title title
     */
    @JavascriptInterface
    @Keep
    public void html(final String url, final String title) {
        LogFacade.delegate.d("js", "html " + url + " " + title);
        i.a.a.a(new i.a.n.a() {
            @Override
            public void run() {
                Activity activity = ((Fragment) host).p();
                if (activity == null)
                    return;
                Intent i = new Intent(activity, ChromeActivity.class);
                i.setData(Uri.parse(url));
                i.putExtra(Intent.EXTRA_TITLE, title);
                activity.startActivity(i);
            }
        }).f(i.a.k.a.a.a()).b().c();
    }

    /**
     * open resource of url
     *
     * @param url url
     */
    @JavascriptInterface
    @Keep
    public void open(final String url) {
        LogFacade.delegate.d("js", "open " + url);
        i.a.a.a(new i.a.n.a() {
            @Override
            public void run() {
                Activity activity = ((Fragment) host).p();
                if (activity == null)
                    return;
                Intent intent = new Intent();
                intent.setAction(activity.getPackageName() + ".action.TBS_FILE_LOOK");
                intent.putExtra("extra.URL", url);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
        }).f(i.a.k.a.a.a()).b().c();
    }

    /**
     * save key-value
     *
     * @param key   key
     * @param value value
     */
    @JavascriptInterface
    @Keep
    public void setItem(String key, String value) {
        LogFacade.delegate.d("js", "setItem key:" + key + " value:" + value);
        KvStore.get().encode(key, value);
    }

    /**
     * showInputMethod
     */
    @JavascriptInterface
    @Keep
    public void showInputMethod() {
        LogFacade.delegate.d("js", "showInputMethod");
        i.a.a.a(new i.a.n.a() {
            @Override
            public void run() {
                FragmentActivity activity = ((Fragment) host).p();
                if (activity == null)
                    return;
                WebView webView = ((LineSwitchHost) host).getWebView();
                if (webView == null)
                    return;
                t.V0(activity, webView);
            }
        }).f(i.a.k.a.a.a()).c();
    }

    /**
     * remove key of value
     *
     * @param key key
     */
    @JavascriptInterface
    @Keep
    public void removeItem(String key) {
        KvStore.get().remove(key);
    }

    /**
     * show message
     *
     * @param text message body
     */
    @JavascriptInterface
    @Keep
    public void toast(final String text) {
        LogFacade.delegate.d("js", "toast text:" + text);
        i.a.a.a(new i.a.n.a() {
            @Override
            public void run() {
                FragmentActivity activity = ((Fragment) host).p();
                if (activity != null) {
                    Toasts.show(activity, text);
                }
            }
        }).f(i.a.k.a.a.a()).c();
    }
}
