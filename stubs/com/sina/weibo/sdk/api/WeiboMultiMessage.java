package com.sina.weibo.sdk.api;

/** Stand-in for the Weibo SDK's message (see com.sina.weibo.sdk.openapi.IWBAPI). */
public class WeiboMultiMessage {

    public TextObject textObject;
}
