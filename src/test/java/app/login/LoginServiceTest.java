/*
 * Drives LoginService.autoLogin against a local HTTP server and against the backend, reading the
 * request log, the stored session in UserRepository and the started activities. A failed token
 * login schedules retries on the service's handler, and a success refills the retry budget and
 * stores the new token. A refused token wipes the session and opens the login screen. Each test
 * starts from a fresh singleton and a stored role, account and token.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.LocalServer;
import app.net.cookie.CookieHolder;
import app.startup.UserRepository;
import backend.Backend;
import base.storage.KvStore;

import com.elvomex.irm.login.LoginActivity;
import com.elvomex.irm.login.LoginActivityTest;
import com.tencent.mmkv.MMKV;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import rallaren.irm.mobile.R;

/** The investor session kept alive by token login: its retry budget and the kicked-out path. */
@RunWith(RobolectricTestRunner.class)
public class LoginServiceTest {
    private static final String TOKEN_LOGIN = "/ircs/api/investor/tokenLogin";

    private LocalServer server;
    private LoginService service;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Both schedulers run inline, so each request has been sent and answered by the time
        // autoLogin returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        app = RuntimeEnvironment.getApplication();
        // The singleton outlives a test, so it is cleared to give each test its own retry count
        // and handler.
        LoginService.instance = null;
        service = LoginService.getInstance(app);
        // Puts the last login well outside the minute within which autoLogin sends nothing.
        service.lastLoginTime = -TimeUnit.MINUTES.toMillis(10);
        UserRepository.saveRole(1);
        MMKV.mmkvWithID("UserRepository").encode("account", "13800138000");
        // token-1 is the token the first login must send; the success case checks it in the
        // request body.
        UserRepository.saveToken("token-1");
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.close();
        }
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void failedAutoLoginIsRetriedThreeTimesFiveSecondsApartUntilALoginRefillsTheBudget() throws Exception {
        server = new LocalServer();
        // Every token login fails with status 500 until the reply is replaced.
        server.reply(TOKEN_LOGIN, 500, "");
        service.autoLogin();
        assertEquals(1, server.requests.size());
        // Each retry fires exactly 5000 ms after the failure before it: at 4999 ms the count is
        // unchanged, one more millisecond adds a request, so the requests go 1, 2, 3, 4.
        for (int retry = 1; retry <= 3; retry++) {
            ShadowLooper.idleMainLooper(4999, TimeUnit.MILLISECONDS);
            assertEquals(retry, server.requests.size());
            ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
            assertEquals(retry + 1, server.requests.size());
        }
        // With three retries spent and retryCount at 0, a further minute sends nothing.
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        assertEquals(4, server.requests.size());
        assertEquals(0, service.retryCount);

        // On success the new token is taken from message and the user id from data.userid, and the
        // budget goes back to 3.
        server.reply(TOKEN_LOGIN, 200, "{\"statusCode\":200,\"code\":\"login.success\",\"message\":\"token-2\",\"data\":{\"userid\":\"u7\"}}");
        service.autoLogin();
        assertEquals(3, service.retryCount);
        assertEquals("token-2", UserRepository.getToken());
        assertEquals("u7", UserRepository.getUserId());
        assertTrue(server.requests.get(4).contains("\"token\":\"token-1\""));
        // a second call within the minute after a login sends nothing
        service.autoLogin();
        assertEquals(5, server.requests.size());
    }

    @Test
    public void aFailedReplyUnderTheLoginCodeKeepsTheSession() throws Exception {
        server = new LocalServer();
        // A statusCode of 500 counts as failure even though code says login.success.
        server.reply(TOKEN_LOGIN, 200, "{\"statusCode\":500,\"code\":\"login.success\",\"message\":\"busy\"}");
        service.autoLogin();
        assertEquals("token-1", UserRepository.getToken());
        assertEquals(1, UserRepository.getRole());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Message 1 pending on the handler means a retry is scheduled while the stored session is
        // kept.
        assertTrue(service.handler.hasMessages(1));
    }

    /** On the backend: the stored token logs in again, until the account signs in on another device. */
    @Test
    public void storedTokenLogsInAgainUntilAnotherDeviceSignsIn() throws Exception {
        Backend.start();
        LoginActivityTest.investorLogin(LoginActivityTest.start(LoginActivity.class), "13800000003", "zhang888");
        String first = UserRepository.getToken();
        // The login screen's sign-in just set the minute guard, so it is moved back before the
        // token login.
        service.lastLoginTime = -TimeUnit.MINUTES.toMillis(10);
        service.autoLogin();
        String renewed = UserRepository.getToken();
        assertNotEquals(first, renewed);
        assertEquals("13800000003", UserRepository.getUserId());
        assertNull(shadowOf(app).getNextStartedActivity());

        HttpUrl host = HttpUrl.get("https://api.example/");
        CookieHolder.cookieJar.saveFromResponse(host, Collections.singletonList(Cookie.parse(host, "JSESSIONID=s1")));
        // A second password login for the account, with a session cookie saved, leads the backend
        // to refuse the stored token afterwards.
        assertTrue(service.requestPasswordLogin("13800000003", "zhang888").contains("login.success"));
        service.lastLoginTime = -TimeUnit.MINUTES.toMillis(10);
        service.autoLogin();

        // Once the token is refused, the token, role, saved login data and cookies are all
        // cleared, the login screen opens as a new task with the kicked message, and no retry is
        // left on the handler.
        assertNull(UserRepository.getToken());
        assertEquals(-1, UserRepository.getRole());
        assertNull(KvStore.getDefault().decodeString("ircs|loginData"));
        assertTrue(CookieHolder.cookieJar.loadForRequest(host).isEmpty());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(app.getString(R.string.error_kicked), intent.getStringExtra("message"));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(service.handler.hasMessages(1));
    }
}
