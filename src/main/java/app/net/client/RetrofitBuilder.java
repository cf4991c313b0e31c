/*
 * Builds Retrofit instances on top of one shared OkHttpClient. createDefault makes that client
 * once and keeps it in SharedState, with fixed timeouts, connection retries and the in-memory
 * cookie jar. Callers then set a base URL and interceptors and call build. build checks the base
 * URL and installs converters. It then derives a copy of the client without a cache, adding the
 * global registry's interceptors before this builder's and placing the logging interceptor between
 * the two groups of network interceptors.
 */
package app.net.client;

import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import app.net2.InterceptorRegistry;
import app.net2.SharedState;
import app.net.cookie.CookieHolder;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitBuilder {

    public OkHttpClient client;

    /**
     * Later calls reuse the client stored in SharedState, so the settings below apply only on the
     * first call, while each call still returns a new builder.
     */
    public static RetrofitBuilder createDefault() {

        if (SharedState.client == null) {

            OkHttpClient.Builder builder = NBSOkHttp3Instrumentation.builderInit();
            builder.connectTimeout(20L, TimeUnit.SECONDS);
            builder.readTimeout(30L, TimeUnit.SECONDS);
            builder.writeTimeout(30L, TimeUnit.SECONDS);
            builder.retryOnConnectionFailure(true);
            builder.cookieJar(CookieHolder.cookieJar);

            SharedState.client = builder.build();
        }

        return new RetrofitBuilder(SharedState.client);
    }

    public RetrofitBuilder(OkHttpClient httpClient) {
        this.client = httpClient;
    }

    /**
     * Application interceptors of this builder only; build adds them after the registry's.
     */
    public List<Interceptor> interceptors = new ArrayList<>();
    public List<Interceptor> networkInterceptors = new ArrayList<>();
    public HttpLoggingInterceptor.Level logLevel = HttpLoggingInterceptor.Level.BASIC;
    /**
     * If this is empty at build time, build adds a default Gson factory to it, so that factory
     * stays for any later build call.
     */
    public List<Converter.Factory> factories = new ArrayList<>();
    public String baseUrl;

    public RetrofitBuilder setBaseUrl(String baseUrl) {
        //cut urls to base paths only
        Matcher m = Pattern.compile("(?:http|https)://.*?/").matcher(baseUrl);
        this.baseUrl = m.find() ? m.group() : baseUrl;
        return this;
    }

    public RetrofitBuilder addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    public Retrofit build() {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

        String baseUrlString = this.baseUrl;
        Objects.requireNonNull(baseUrlString, "baseUrl == null");
        HttpUrl baseUrl = HttpUrl.get(baseUrlString);
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        List<String> pathSegments = baseUrl.pathSegments();
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }

        // Add the default factories
        if (factories.isEmpty()) {
            //default converter factory
            Gson gson = new Gson();
            factories.add(GsonConverterFactory.create(gson));
        }

        for (Converter.Factory factory : factories) {
            // A null entry in factories stops build with a NullPointerException.
            retrofitBuilder.addConverterFactory(Objects.requireNonNull(factory, "factory == null"));
        }

        // A builder from the shared client, without its cache, so interceptors added below go
        // to the copy.
        OkHttpClient.Builder builder = client.newBuilder().cache(null);

        // Copies of the registry lists are taken, and OkHttp runs interceptors in the order they
        // are added, so registry interceptors run before this builder's.
        addInterceptors(builder, new ArrayList<>(InterceptorRegistry.appInterceptors));
        addInterceptors(builder, interceptors);
        addNetworkInterceptors(builder, new ArrayList<>(InterceptorRegistry.networkInterceptors));

        // Created once and shared with the cookie jar's log method.
        if (SharedState.logger == null) {
            SharedState.logger = SharedState.registry.createLogger();
        }
        HttpLoggingInterceptor.Logger logger = SharedState.logger;

        // the logging interceptor goes before this builder's list
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(logger);
        // The level is BASIC unless the public field was changed before build.
        loggingInterceptor.setLevel(logLevel);
        builder.addNetworkInterceptor(loggingInterceptor);
        addNetworkInterceptors(builder, networkInterceptors);

        Call.Factory callFactory = builder.build();
        Objects.requireNonNull(callFactory, "client == null");
        callFactory = Objects.requireNonNull(callFactory, "factory == null");

        if (callFactory == null) {
            callFactory = NBSOkHttp3Instrumentation.init();
        }

        // Retrofit adds the platform's call adapters and its built-in converters around the
        // configured ones.
        return retrofitBuilder.baseUrl(baseUrl).callFactory(callFactory).build();
    }

    /**
     * A null list is ignored; otherwise order is kept in the client's interceptors.
     */
    public final void addInterceptors(OkHttpClient.Builder clientBuilder, List<Interceptor> interceptors) {
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                clientBuilder.addInterceptor(interceptor);
            }
        }
    }

    public final void addNetworkInterceptors(OkHttpClient.Builder clientBuilder, List<Interceptor> interceptors) {
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                clientBuilder.addNetworkInterceptor(interceptor);
            }
        }
    }

}
