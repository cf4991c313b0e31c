/*
 * Success is judged by statusCode alone: 200 passes and any other value fails.
 */
package com.elvomex.irm.regist;

import androidx.annotation.Keep;

/**
 * Reply of the investor registration.
 */
public class RegisterResult {
    @Keep
    public int statusCode;
    @Keep
    public String message;

    public boolean isSuccess() {
        return statusCode == 200;
    }
}
