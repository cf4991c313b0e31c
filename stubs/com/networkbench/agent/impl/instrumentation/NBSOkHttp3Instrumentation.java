package com.networkbench.agent.impl.instrumentation;

import okhttp3.OkHttpClient;

/** Stand-in for the NetworkBench (Tingyun) agent's OkHttp hooks: plain, unwatched clients. */
public class NBSOkHttp3Instrumentation {

    public static OkHttpClient.Builder builderInit() {
        return new OkHttpClient.Builder();
    }

    public static OkHttpClient init() {
        return new OkHttpClient();
    }
}
