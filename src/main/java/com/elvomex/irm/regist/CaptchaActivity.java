package com.elvomex.irm.regist;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.install.TagFragment;
import app.register.OverlayFragment;
import app.register.ResultCallback;

/**
 * A form that asks for an SMS code only once the captcha page over it (OverlayFragment, light app
 * "captcha") is passed: its validationSuccess reaches the screen as ResultCallback, and the code is
 * asked for with that result (registration and the password reset).
 */
public abstract class CaptchaActivity extends AppCompatActivity implements ResultCallback {

    public final void showCaptcha() {
        OverlayFragment captcha = new OverlayFragment();
        captcha.setArguments(TagFragment.newArguments("captcha", null));
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, captcha, "captcha").commitNow();
    }

    /** The captcha page's validationSuccess: the overlay goes, and the code is asked for with its result. */
    @Override
    public void onResult(String validate) {
        Fragment captcha = getSupportFragmentManager().findFragmentByTag("captcha");
        if (captcha != null) {
            getSupportFragmentManager().beginTransaction().remove(captcha).commitNow();
        }
        requestCode(validate);
    }

    /** Checks the phone and sends the SMS code, both with the captcha's result. */
    public abstract void requestCode(String validate);
}
