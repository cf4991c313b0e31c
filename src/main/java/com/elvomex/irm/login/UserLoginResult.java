package com.elvomex.irm.login;

import androidx.annotation.Keep;

/**
 * Reply of the investor login calls (password, SMS code, token). On success message carries the
 * session token and data the user id.
 */
public class UserLoginResult {
    @Keep
    public int statusCode;
    @Keep
    public String code;
    @Keep
    public String message;
    @Keep
    public Data data;

    public boolean isSuccess() {
        return statusCode == 200;
    }

    public static class Data {
        @Keep
        public String userid;
    }
}
