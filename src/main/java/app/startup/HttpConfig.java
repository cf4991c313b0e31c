/*
 * Sets up the HTTP interceptor registry: a NetworkCheckInterceptor built from the context joins
 * the network interceptors, and HTTP logging lines go to the app log at debug level under tag
 * "http".
 */
package app.startup;

import android.content.Context;

import app.net2.InterceptorRegistry;
import app.net2.NetworkCheckInterceptor;
import app.log.LogFacade;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpConfig extends InterceptorRegistry {

    public HttpConfig(Context context) {
        NetworkCheckInterceptor networkChecker = new NetworkCheckInterceptor(context);
        networkInterceptors.add(networkChecker);
    }

    @Override
    public HttpLoggingInterceptor.Logger createLogger() {
        return HttpConfig::logHttp;
    }

    public static void logHttp(String line) {
        LogFacade.delegate.debug("http", line);
    }
}
