package app.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;

import app.log.LogFacade;

/**
 * Where a page's link goes: web and file pages load in the WebView, any other scheme (tel:,
 * mailto:, market:, ...) goes to the app that handles it.
 */
public final class UrlRouter {
    private UrlRouter() {
    }

    /** True when the link was handed on, so the WebView does not load it. */
    public static boolean route(Activity activity, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme)) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            LogFacade.delegate.error("UrlRouter", "no app for " + uri, e);
        }
        return true;
    }
}
