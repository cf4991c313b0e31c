/*
 * Keeps cookies in memory for OkHttp, grouped by request host. saveFromResponse stores cookies
 * that have not expired and drops stored ones that arrive already expired. When syncWithWebView is
 * set, it also copies the response's cookies to the Android WebView cookie store on a background
 * scheduler. loadForRequest returns the host's stored cookies that match the request URL. Both
 * methods lock cookieStore, so a save and a load never touch the map at the same time.
 */
package app.net.cookie;

import android.webkit.CookieManager;

import app.net2.SharedState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class MemoryCookieJar implements CookieJar {

    public final boolean syncWithWebView;
    /**
     * Keyed by host, then by domain + path + name of each cookie; a later cookie with the same key replaces
     * the earlier one.
     */
    public final HashMap<String, HashMap<String, Cookie>> cookieStore = new HashMap<>();

    public MemoryCookieJar() {
        // This constructor always turns WebView syncing on.
        syncWithWebView = true;
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl httpUrl) {

        synchronized (cookieStore) {

            log("MemoryCookie loadForRequest " + httpUrl);

            String host = httpUrl.host();
            List<Cookie> r = new ArrayList<>();
            // A host with no saved cookies gives an empty list, not null.
            HashMap<String, Cookie> hashMap = cookieStore.get(host);
            if (hashMap != null) {
                Collection<Cookie> values = hashMap.values();
                for (Cookie cookie : values) {
                    // Cookies stored for this host are still filtered against the full URL by
                    // cookie.matches.
                    if (cookie.matches(httpUrl)) {
                        log(" r:" + cookie.name());
                        r.add(cookie);
                    }
                }
            }
            return r;
        }
    }

    @Override
    public void saveFromResponse(HttpUrl httpUrl, final List<Cookie> cookies) {
        synchronized (cookieStore) {

            log("MemoryCookie saveFromResponse " + httpUrl);

            final String host = httpUrl.host();

            HashMap<String, Cookie> hashMap = cookieStore.get(host);
            // The host entry is created even when the cookie list is empty.
            if (hashMap == null) {
                hashMap = new HashMap<>();
                cookieStore.put(host, hashMap);
            }
            if (!cookies.isEmpty()) {
                for (Cookie cookie : cookies) {
                    log("MemoryCookie s:" + cookie.name());
                    // For domain h, path / and name sid the key is h/sid, so a cookie with the
                    // same name under another path is kept apart.
                    String key = cookie.domain() + cookie.path() + cookie.name();
                    // An already-expired cookie deletes any stored cookie with the same key
                    // instead of being stored.
                    if (cookie.expiresAt() < System.currentTimeMillis()) {
                        hashMap.remove(key);
                    } else {
                        hashMap.put(key, cookie);
                    }
                }


                // Only the cookies from this response are copied to the WebView store, in a task
                // built by Completable rather than in this method.
                if (syncWithWebView) {
                    // The task runs on the single scheduler, onErrorComplete drops its errors, and
                    // nothing waits for it. The loop sends every cookie of the response, including
                    // expired ones.
                    Completable.fromAction(new Action() {
                        @Override
                        public void run() {
                            CookieManager cookieManager = CookieManager.getInstance();
                            cookieManager.setAcceptCookie(true);
                            for (Cookie cookie : cookies) {
                                cookieManager.setCookie(host, cookie.toString());
                            }
                            cookieManager.flush();
                        }
                    }).subscribeOn(Schedulers.single()).onErrorComplete().subscribe();
                }
            }
        }
    }

    public final void log(String message) {
        // The logger is created on first use, the same way RetrofitBuilder.build does it.
        if (SharedState.logger == null)
            SharedState.logger = SharedState.registry.createLogger();

        SharedState.logger.log(message);
    }

}
