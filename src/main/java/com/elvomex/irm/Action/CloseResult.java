package com.elvomex.irm.Action;

/**
 * Reply of the popup close report: code "0" means success.
 */
public class CloseResult {
    public String code;
    public String message;
}
