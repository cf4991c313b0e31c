package com.elvomex.irm.document;

/**
 * Reply of the favourite and praise requests.
 */
public class RequestResult {
    public boolean success;
    public String code;
    public String message;

    public boolean isSuccess() {
        return success;
    }
}
