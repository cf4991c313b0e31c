package com.elvomex.irm.regist;

import androidx.annotation.Keep;

/**
 * Reply of the investor code, phone and password calls; code names the outcome, such as
 * "mobile.not.exists".
 */
public class RequestResult {
    @Keep
    public int statusCode;
    @Keep
    public String code;
    @Keep
    public String message;

    public boolean isSuccess() {
        return statusCode == 200;
    }
}
