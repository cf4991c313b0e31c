package app.register;

import android.app.Application;

import app.LocalServer;

import io.reactivex.Observable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The one phone-exists call read two ways (the backend's two answers run in the registration and
 * reset tests): any other refusal, such as a failed captcha, reaches both with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneCheckTest {
    private static final String PHONE_EXISTS = "/ircs/api/investor/phoneexists";

    private LocalServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void anotherRefusalPassesOnTheServerMessage() {
        server.reply(PHONE_EXISTS, 200, "{\"statusCode\":500,\"code\":\"captcha.invalid\",\"message\":\"验证失败\"}");
        Observable.create(e -> new RegisterViewModel(app).checkPhoneAvailable("13800138000", "v", e)).test().assertErrorMessage("验证失败");
        Observable.create(e -> new ValidationViewModel(app).checkPhoneExists("13800138000", "v", e)).test().assertErrorMessage("验证失败");
    }
}
