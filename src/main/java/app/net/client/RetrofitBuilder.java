package app.net.client;

import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import app.net2.InterceptorRegistry;
import app.net2.SharedState;
import app.net.cookie.CookieHolder;

import e.w.t;

import h.d.b.j_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import k.b0;
import k.f_2;
import k.n0.b;
import k.x;
import k.y;

import m.c_2;
import m.d0;
import m.e_2;
import m.h0;
import m.i_2;
import m.l_2;
import m.m_2;
import m.z;

public class RetrofitBuilder {

    public b0 client;

    /**
     * The shared client is built once; later calls wrap the same SharedState.client.
     */
    public static RetrofitBuilder createDefault() {

        if (SharedState.client == null) {

            b0.a builder = NBSOkHttp3Instrumentation.builderInit();
            // Timeouts of 20, 30 and 30 seconds.
            builder.y = b.d("timeout", 20L, TimeUnit.SECONDS);
            builder.z = b.d("timeout", 30L, TimeUnit.SECONDS);
            builder.A = b.d("timeout", 30L, TimeUnit.SECONDS);
            builder.f = true;
            // Every default client shares the one cookie jar from CookieHolder.
            builder.j_3 = CookieHolder.cookieJar;

            SharedState.client = new b0(builder);
        }

        return new RetrofitBuilder(SharedState.client);
    }

    public RetrofitBuilder(b0 httpClient) {
        this.client = httpClient;
    }

    public List<y> interceptors = new ArrayList<>();
    public List<y> networkInterceptors = new ArrayList<>();
    public k.o0.a.a_2 logLevel = k.o0.a.a_2.BASIC;
    public List<l_2.a> factories = new ArrayList<>();
    public String baseUrl;

    public RetrofitBuilder setBaseUrl(String baseUrl) {
        //cut urls to base paths only
        Matcher m = Pattern.compile("(?:http|https)://.*?/").matcher(baseUrl);
        this.baseUrl = m.find() ? m.group() : baseUrl;
        return this;
    }

    public h0 build() {
        d0 platform = d0.b;

        List<l_2.a> mConverterFactories = new ArrayList<>();
        List<e_2.a> mCallAdapterFactories = new ArrayList<>();

        String baseUrlString = this.baseUrl;
        Objects.requireNonNull(baseUrlString, "baseUrl == null");
        x.a urlBuilder = new x.a();
        urlBuilder.d(null, baseUrlString);
        x baseUrl = urlBuilder.a();
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        List<String> pathSegments = baseUrl.g;
        // The last path segment must be empty, meaning the URL ends in '/'.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }

        // Add the default factories
        if (factories.isEmpty()) {
            //default converter factory
            j_2 gson = new j_2();
            factories.add(new m.m0.a.a(gson));
        }

        for (l_2.a factory : factories) {
            mConverterFactories.add(Objects.requireNonNull(factory, "factory == null"));
        }

        // Copy the shared client's configuration into a new builder
        b0 client = this.client;
        // A fresh builder filled from the shared client's fields, so interceptors added below go
        // to the copy.
        b0.a builder = new b0.a();

        builder.a = client.a_4;
        builder.b = client.b_4;
        t.b(builder.c, client.c);
        t.b(builder.d, client.d);
        builder.e = client.e;
        builder.f = client.f;
        builder.g = client.g;
        builder.h = client.h_4;
        builder.i = client.i;
        builder.j_3 = client.j_3;
        builder.k_4 = null;
        builder.l = client.l;
        builder.m = client.m;
        builder.n = client.n;
        builder.o = client.o;
        builder.p_2 = client.p_2;
        builder.q = client.q;
        builder.r = client.r;
        builder.s_2 = client.s_2;
        builder.t_2 = client.t_2;
        builder.u = client.u;
        builder.v = client.v;
        builder.w = client.w;
        builder.x = client.x;
        builder.y = client.y;
        builder.z = client.z;
        builder.A = client.A;
        builder.B = client.B;

        // App interceptor order: registry entries first, then this builder's own list.
        addInterceptors(builder, new ArrayList<>(InterceptorRegistry.appInterceptors));
        addInterceptors(builder, interceptors);
        // Network interceptor order: registry entries, then the logging interceptor, then this
        // builder's list.
        addNetworkInterceptors(builder, new ArrayList<>(InterceptorRegistry.networkInterceptors));

        // Created once and shared with MemoryCookieJar.log.
        if (SharedState.logger == null) {
            SharedState.logger = SharedState.registry.createLogger();
        }
        k.o0.a.b logger = SharedState.logger;

        // the logging interceptor goes first in the list
        k.o0.a loggingInterceptor = new k.o0.a(logger);
        // BASIC unless logLevel is changed before build().
        loggingInterceptor.b = logLevel;
        networkInterceptors.add(0, loggingInterceptor);
        addNetworkInterceptors(builder, networkInterceptors);

        f_2.a callFactory = new b0(builder);
        Objects.requireNonNull(callFactory, "client == null");
        callFactory = Objects.requireNonNull(callFactory, "factory == null");

        if (callFactory == null) {
            callFactory = NBSOkHttp3Instrumentation.init();
        }

        // The platform's executor is also given to the default call adapter factory.
        Executor callbackExecutor = platform.a();

        // Make a defensive copy of the adapters and add the default Call adapter.
        List<e_2.a> adapterFactories = new ArrayList<>(mCallAdapterFactories);
        m_2 defaultCallAdapterFactory = new m_2(callbackExecutor);
        // When platform.a is true, i_2.a goes ahead of the default adapter factory.
        adapterFactories.addAll(platform.a
                ? Arrays.<e_2.a>asList(i_2.a, defaultCallAdapterFactory)
                : Collections.<e_2.a>singletonList(defaultCallAdapterFactory));

        // Make a defensive copy of the converters.
        List<l_2.a> converterFactories = new ArrayList<>(
                1 + mConverterFactories.size() + (platform.a ? 1 : 0));

        // Add the built-in converter factory first. This prevents overriding its behavior
        // but also ensures correct behavior when using converters that consume all types.
        converterFactories.add(new c_2());

        converterFactories.addAll(mConverterFactories);
        // Converter order: c_2, then configured factories, then z.a only when platform.a is true.
        converterFactories.addAll(platform.a
                ? Collections.<l_2.a>singletonList(z.a) : Collections.<l_2.a>emptyList());


        // Both lists are read-only before being handed to h0.
        converterFactories = Collections.unmodifiableList(converterFactories);
        adapterFactories = Collections.unmodifiableList(adapterFactories);

        return new h0(callFactory, baseUrl, converterFactories, adapterFactories,
                callbackExecutor, false);

    }

    /**
     * A null list is ignored; otherwise order is kept in clientBuilder.d.
     */
    public final void addInterceptors(b0.a clientBuilder, List<y> interceptors) {
        if (interceptors != null) {
            for (y interceptor : interceptors) {
                clientBuilder.d.add(interceptor);
            }
        }
    }

    public final void addNetworkInterceptors(b0.a clientBuilder, List<y> interceptors) {
        if (interceptors != null) {
            for (y interceptor : interceptors) {
                clientBuilder.a(interceptor);
            }
        }
    }

}
