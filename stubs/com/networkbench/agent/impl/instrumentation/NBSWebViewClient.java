package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebViewClient;

/** Stand-in for the NetworkBench (Tingyun) agent's watched WebViewClient: a plain one. */
public class NBSWebViewClient extends WebViewClient {
}
