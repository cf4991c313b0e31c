package com.sina.weibo.sdk.api;

/** Stand-in for the Weibo SDK's text message (see com.sina.weibo.sdk.openapi.IWBAPI). */
public class TextObject {

    public String text;

    public String title;

    public String description;

    public String actionUrl;
}
