/*
 * Holds the upload endpoint parts, folder names and file-limit codes used by the SDK. APP_URL
 * joins protocol, "://", APP_IP, port and path when the class loads, and it is not final, so
 * callers can replace it.
 */
package com.welritix.sdk;

public final class TDSDKConstant {

    public static final String APP_HOST = "pub.irm.example";
    public static final String APP_IP = "pub.irm.example";
    public static final String APP_PORT = ":443";
    public static final String APP_CRT = "";
    public static final String APP_PATH = "/g/d";
    public static final String APP_PROTOCOL = "https";


    public static String APP_URL = APP_PROTOCOL + "://" + APP_IP + APP_PORT +  APP_PATH;
    public static final String HTTP_FORMAT = "://";

    public static final String AES_FOLDER = "__database_reborn_January_one__";
    public static final String FINTECH_FOLDER = "__database_reborn_September_nine__";

    public static final int FILE_LIMIT_NORMAL   = 1;
    public static final int FILE_LIMIT_MAX_TEN  = 2;
    public static final int FILE_LIMIT_ONLY_ONE = 3;
}
