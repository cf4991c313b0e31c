/*
 * Static state shared by RetrofitBuilder and MemoryCookieJar: the default client, the lazily
 * created logger, and its registry.
 */
package app.net2;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

@NBSInstrumented
public class SharedState {
    public static InterceptorRegistry registry = new InterceptorRegistry();
    public static OkHttpClient client;
    public static HttpLoggingInterceptor.Logger logger;
}
