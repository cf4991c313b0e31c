package com.tencent.smtt.utils;

import android.content.Context;
import android.util.Log;

/** Stand-in for Tencent X5's log sink (see TbsLog): by default each line goes to the log. */
public class TbsLogClient {

    public TbsLogClient(Context context) {
    }

    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public void writeLog(String msg) {
    }
}
