package com.tencent.smtt.utils;

/** Stand-in for Tencent X5's logger: holds the client that its lines go to. */
public class TbsLog {

    static TbsLogClient client;

    public static void setTbsLogClient(TbsLogClient logClient) {
        client = logClient;
    }
}
