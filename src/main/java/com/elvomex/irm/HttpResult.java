/*
 * Holds a response code and message; success means code 200.
 */
package com.elvomex.irm;

import androidx.annotation.Keep;

public class HttpResult {
    @Keep
    public int code;
    @Keep
    public String msg;

    public boolean isSuccess() {
        return code == 200;
    }
}
