/*
 * Single process-wide cookie jar that createDefault installs in the shared client.
 */
package app.net.cookie;

import okhttp3.CookieJar;

public class CookieHolder {

    public static final CookieJar cookieJar = new MemoryCookieJar();

}
