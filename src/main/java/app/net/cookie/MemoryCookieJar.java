package app.net.cookie;

import android.webkit.CookieManager;

import app.net2.SharedState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import k.n;
import k.p;
import k.x;

public class MemoryCookieJar implements p {

    public final boolean syncWithWebView;
    /**
     * Keyed by host, then by d + e_4 + a of each cookie; a later cookie with the same key replaces
     * the earlier one.
     */
    public final HashMap<String, HashMap<String, n>> cookieStore = new HashMap<>();

    public MemoryCookieJar() {
        syncWithWebView = true;
    }

    @Override
    public List<n> a(x httpUrl) {

        // Loads and saves both lock cookieStore, so they never interleave on the same map.
        synchronized (cookieStore) {

            log("MemoryCookie loadForRequest " + httpUrl);

            // Only the exact host is looked up; cookies saved under any other host are never
            // returned here.
            String host = httpUrl.e_4;
            List<n> r = new ArrayList<>();
            HashMap<String, n> hashMap = cookieStore.get(host);
            if (hashMap != null) {
                Collection<n> values = hashMap.values();
                for (n cookie : values) {
                    // Cookies stored for this host are still filtered against the full URL by
                    // cookie.a.
                    if (cookie.a(httpUrl)) {
                        log(" r:" + cookie.a);
                        r.add(cookie);
                    }
                }
            }
            return r;
        }
    }

    @Override
    public void b(x httpUrl, final List<n> cookies) {
        synchronized (cookieStore) {

            log("MemoryCookie saveFromResponse " + httpUrl);

            final String host = httpUrl.e_4;

            HashMap<String, n> hashMap = cookieStore.get(host);
            // The host entry is created even when cookies is empty.
            if (hashMap == null) {
                hashMap = new HashMap<>();
                cookieStore.put(host, hashMap);
            }
            if (!cookies.isEmpty()) {
                for (n cookie : cookies) {
                    log("MemoryCookie s:" + cookie.a);
                    hashMap.put(cookie.d + cookie.e_4 + cookie.a, cookie);
                }


                // Only the cookies from this response are copied to the WebView store, in a task
                // built by i.a.a rather than in this method.
                if (syncWithWebView) {
                    i.a.a.a(new i.a.n.a() {
                        @Override
                        public void run() {
                            CookieManager cookieManager = CookieManager.getInstance();
                            cookieManager.setAcceptCookie(true);
                            for (n cookie : cookies) {
                                cookieManager.setCookie(host, cookie.toString());
                            }
                            cookieManager.flush();
                        }
                    }).f(i.a.p.a.a_4).b().c();
                }
            }
        }
    }

    public final void log(String message) {
        if (SharedState.logger == null)
            SharedState.logger = SharedState.registry.createLogger();

        SharedState.logger.a(message);
    }

}
