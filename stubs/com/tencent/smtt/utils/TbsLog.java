package com.tencent.smtt.utils;

/** Stand-in for Tencent X5's logger: without an X5 core there are no lines for the client. */
public class TbsLog {

    public static void setTbsLogClient(TbsLogClient logClient) {
    }
}
