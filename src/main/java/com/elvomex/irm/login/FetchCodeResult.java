package com.elvomex.irm.login;

import androidx.annotation.Keep;

/**
 * Reply of the SMS code request; statusCode 200 means the code was sent.
 */
public class FetchCodeResult {
    @Keep
    public int statusCode;
    @Keep
    public String message;
}
