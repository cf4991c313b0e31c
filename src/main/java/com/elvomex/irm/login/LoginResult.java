package com.elvomex.irm.login;

import androidx.annotation.Keep;

import com.elvomex.irm.HttpResult;

import java.util.List;

/**
 * Reply of the manager login calls: the access token and the manager's entries, the first of
 * which gives the user id.
 */
public class LoginResult extends HttpResult {
    @Keep
    public String access_token;
    @Keep
    public List<Item> items;

    public static class Item {
        @Keep
        public String id;
    }
}
