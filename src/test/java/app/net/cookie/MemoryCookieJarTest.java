/*
 * Feeds Set-Cookie values through MemoryCookieJar.saveFromResponse and reads back what
 * loadForRequest returns for matching and foreign URLs. Saving also copies the cookies to the
 * WebView's CookieManager.
 */
package app.net.cookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shared client's cookie jar: what goes back to which request, and the copy for web pages. */
@RunWith(RobolectricTestRunner.class)
public class MemoryCookieJarTest {

    /**
     * The host and path of this URL set the default domain of the cookies parsed against it.
     */
    private final HttpUrl login = HttpUrl.get("https://api.example/ircs/api/investor/login");

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    @Test
    public void sendsBackOnlyTheHostsCookiesThatMatchTheUrl() {
        MemoryCookieJar jar = new MemoryCookieJar();
        // The two cookies differ by path, so only one of them matches the /ircs request below.
        jar.saveFromResponse(login, Arrays.asList(
                Cookie.parse(login, "SESSION=a1; Path=/ircs"),
                Cookie.parse(login, "THEME=dark; Path=/other")));
        // a cookie with the same domain, path and name replaces the earlier one
        jar.saveFromResponse(login, Collections.singletonList(Cookie.parse(login, "SESSION=b2; Path=/ircs")));

        List<Cookie> sent = jar.loadForRequest(HttpUrl.get("https://api.example/ircs/api/question/list"));
        assertEquals(1, sent.size());
        assertEquals("b2", sent.get(0).value());
        // Cookies are kept per host: another host gets none, even with the same path.
        assertTrue(jar.loadForRequest(HttpUrl.get("https://service.example/ircs/api/question/list")).isEmpty());
    }

    @Test
    public void copiesTheCookiesOfAResponseToTheWebView() {
        // The copy to the WebView runs on the single scheduler, made inline here so it is done
        // when saveFromResponse returns.
        RxJavaPlugins.setSingleSchedulerHandler(scheduler -> Schedulers.trampoline());
        new MemoryCookieJar().saveFromResponse(login,
                Collections.singletonList(Cookie.parse(login, "SESSION=c3; Path=/")));

        // Path=/ lets the cookie match any page on the host.
        String cookies = CookieManager.getInstance().getCookie("https://api.example/ircs/index.html");
        assertTrue(cookies, cookies.contains("SESSION=c3"));
    }
}
