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

import rallaren.irm.mobile.R;

/**
 * The one phone-exists call read two ways: registration wants an unknown phone, password reset a
 * known one.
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
    public void registrationWantsAnUnknownPhoneAndResetAKnownOne() {
        RegisterViewModel register = new RegisterViewModel(app);
        ValidationViewModel validation = new ValidationViewModel(app);

        server.reply(PHONE_EXISTS, 200, "{\"statusCode\":200,\"code\":\"mobile.exists\",\"message\":\"ok\"}");
        Observable.create(e -> register.checkPhoneAvailable("13800138000", "v", e)).test()
                .assertErrorMessage(app.getString(R.string.mobile_exists));
        Observable.create(e -> validation.checkPhoneExists("13800138000", "v", e)).test().assertValueCount(1);

        server.reply(PHONE_EXISTS, 200, "{\"statusCode\":404,\"code\":\"mobile.not.exists\",\"message\":\"none\"}");
        Observable.create(e -> register.checkPhoneAvailable("13800138000", "v", e)).test().assertValueCount(1);
        Observable.create(e -> validation.checkPhoneExists("13800138000", "v", e)).test()
                .assertErrorMessage(app.getString(R.string.mobile_not_exists));

        server.reply(PHONE_EXISTS, 200, "{\"statusCode\":500,\"code\":\"captcha.invalid\",\"message\":\"验证失败\"}");
        Observable.create(e -> register.checkPhoneAvailable("13800138000", "v", e)).test().assertErrorMessage("验证失败");
    }
}
