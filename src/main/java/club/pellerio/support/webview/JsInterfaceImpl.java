/*
 * Exposes methods to WebView JavaScript that dial, copy text, store key-values, check the network,
 * toggle the soft keyboard, open pages and files, show toasts and clear caches. Methods that touch
 * the UI reach it through the single host object, casting it to Fragment for the activity and to
 * LineSwitchHost for the WebView. JavaScript interface calls arrive on a WebView background
 * thread, so most UI work is wrapped in a Completable subscribed on the main thread.
 * Activity-bound methods do nothing when getActivity() returns null, as it does while the fragment
 * is detached.
 */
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

import e.w.Helpers;

import app.core.common.web.CharSwitchHost;
import app.core.common.web.JsBridge;
import base.storage.KvStore;
import app.core.common.web.LineSwitchHost;

import app.log.LogFacade;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import ui.feedback.Toasts;

/**
 * js interface
 *
 * @see JsBridge
 */
public class JsInterfaceImpl implements JsBridge {
    /**
     * Read by the UI methods; it must be both a Fragment and a LineSwitchHost, or the casts below
     * throw ClassCastException.
     */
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
        LogFacade.delegate.debug("js", "callPhone " + phone);
        Activity activity;
        // Null while the fragment is detached, in which case the request is dropped.
        if ((activity = ((Fragment) host).getActivity()) != null) {
            try {
                // ACTION_VIEW on a tel: URI opens a dialer with the number filled in rather than
                // placing the call; for example phone 123 becomes tel:123.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phone));
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Raised when no installed app handles tel: URIs; the failure is only logged.
                LogFacade.delegate.error("js", "", e);
            }
        }
    }

    /**
     * clear webView and file cache
     */
    @JavascriptInterface
    @Keep
    public void clearCache() {
        LogFacade.delegate.debug("js", "clearCache");
        // WebView methods must run on the UI thread, so this step keeps its own main-thread
        // subscribeOn, which wins over the io subscribeOn applied to the concatenation;
        // clearCache(true) also drops the disk cache.
        Completable webView = Completable.fromAction(new Action() {
            @Override
            public void run() {
                WebView webView = ((LineSwitchHost) host).getWebView();
                if (webView != null) {
                    webView.clearCache(true);
                    webView.clearFormData();
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
        // Hand-built Completable that hands the observer an empty Disposable first, as the
        // Completable contract requires before any terminal event, then deletes the internal and
        // external cache directories on the io scheduler and completes.
        Completable file = new Completable() {
            @Override
            public void subscribeActual(CompletableObserver observer) {
                observer.onSubscribe(Disposables.empty());
                Activity activity = ((Fragment) host).getActivity();
                if (activity != null) {
                    Helpers.delete(activity.getCacheDir());
                    Helpers.delete(activity.getExternalCacheDir());
                }
                observer.onComplete();
            }
        }.subscribeOn(Schedulers.io());
        // run the webView step, then the file step, one after the other
        Completable.concatArray(webView, file).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * copy
     *
     * @param text text
     */
    @JavascriptInterface
    @Keep
    public void copy(String text) {
        LogFacade.delegate.debug("js", "copy " + text);
        Activity activity;
        if ((activity = ((Fragment) host).getActivity()) == null)
            return;
        // The clip gets a null label and the text trimmed of leading and trailing whitespace, so "
        // abc " is copied as "abc".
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
        LogFacade.delegate.debug("js", "finish");
        // Runs on the main thread; nothing happens if the fragment has already lost its activity.
        Completable.fromAction(new Action() {
            @Override
            public void run() {
                Activity activity = ((Fragment) host).getActivity();
                if (activity != null)
                    activity.finish();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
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
        LogFacade.delegate.debug("js", "getItem key:" + key + " value:" + item);
        // The store yields null for a missing key; it becomes an empty string so JavaScript never
        // receives null.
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
        // Stays false when detached, when no ConnectivityManager is returned, or when there is no
        // active network or it is not connected.
        boolean hasNetWork = false;
        Activity activity;
        if ((activity = ((Fragment) host).getActivity()) != null) {
            ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
                hasNetWork = activeNetworkInfo != null && activeNetworkInfo.isConnected();
            }
        }
        LogFacade.delegate.debug("js", "hasNetWork " + hasNetWork);
        return hasNetWork;
    }

    /**
     * hideInputMethod
     */
    @JavascriptInterface
    @Keep
    public void hiddenInputMethod() {
        LogFacade.delegate.debug("js", "hideInputMethod");
        Completable.fromAction(new Action() {
            @Override
            public void run() {
                FragmentActivity activity = ((Fragment) host).getActivity();
                if (activity == null)
                    return;
                WebView webView = ((LineSwitchHost) host).getWebView();
                if (webView == null)
                    return;
                // Hiding uses the WebView's window token, so it needs a WebView; a null one ends
                // the step early.
                Helpers.hideSoftInput(activity, webView.getWindowToken());
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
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
        LogFacade.delegate.debug("js", "html " + url + " " + title);
        // The onErrorComplete below drops any error from starting ChromeActivity, such as
        // ActivityNotFoundException, so a bad call from the page ends without effect; the url
        // becomes the intent data and the title goes in EXTRA_TITLE.
        Completable.fromAction(new Action() {
            @Override
            public void run() {
                Activity activity = ((Fragment) host).getActivity();
                if (activity == null)
                    return;
                Intent i = new Intent(activity, ChromeActivity.class);
                i.setData(Uri.parse(url));
                i.putExtra(Intent.EXTRA_TITLE, title);
                activity.startActivity(i);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).onErrorComplete().subscribe();
    }

    /**
     * open resource of url
     *
     * @param url url
     */
    @JavascriptInterface
    @Keep
    public void open(final String url) {
        LogFacade.delegate.debug("js", "open " + url);
        Completable.fromAction(new Action() {
            @Override
            public void run() {
                Activity activity = ((Fragment) host).getActivity();
                if (activity == null)
                    return;
                Intent intent = new Intent();
                // The implicit action is built from the app's package name, so package a.b gives
                // a.b.action.TBS_FILE_LOOK; CLEAR_TOP closes activities above an existing instance
                // in the task, and onErrorComplete drops a failure to resolve the intent.
                intent.setAction(activity.getPackageName() + ".action.TBS_FILE_LOOK");
                intent.putExtra("extra.URL", url);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).onErrorComplete().subscribe();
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
        LogFacade.delegate.debug("js", "setItem key:" + key + " value:" + value);
        // Values written here are what getItem returns and what removeItem deletes.
        KvStore.get().encode(key, value);
    }

    /**
     * showInputMethod
     */
    @JavascriptInterface
    @Keep
    public void showInputMethod() {
        LogFacade.delegate.debug("js", "showInputMethod");
        Completable.fromAction(new Action() {
            @Override
            public void run() {
                FragmentActivity activity = ((Fragment) host).getActivity();
                if (activity == null)
                    return;
                WebView webView = ((LineSwitchHost) host).getWebView();
                if (webView == null)
                    return;
                // Showing is handed the WebView itself rather than its window token as when
                // hiding.
                Helpers.showSoftInput(activity, webView);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * remove key of value
     *
     * @param key key
     */
    @JavascriptInterface
    @Keep
    public void removeItem(String key) {
        // Unlike the other bridge methods this one writes no debug log.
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
        LogFacade.delegate.debug("js", "toast text:" + text);
        Completable.fromAction(new Action() {
            @Override
            public void run() {
                FragmentActivity activity = ((Fragment) host).getActivity();
                if (activity != null) {
                    // Toasts are shown on the main thread and skipped while the fragment is
                    // detached.
                    Toasts.show(activity, text);
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }
}
