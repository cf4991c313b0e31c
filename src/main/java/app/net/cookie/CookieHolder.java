package app.net.cookie;

import k.p;

public class CookieHolder {

    /**
     * The one jar that createDefault gives to the shared client.
     */
    public static final p cookieJar = new MemoryCookieJar();

}
