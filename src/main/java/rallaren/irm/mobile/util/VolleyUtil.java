/*
 * Holds application-wide Volley objects: a data RequestQueue, and an ImageLoader with its own
 * queue and in-memory bitmap cache, each created on first request. init must store the Application
 * before either getter runs, since both queues are built from it. Requests are logged, optionally
 * tagged and added to the data queue, and cancelRequests cancels by tag on that queue only.
 */
package rallaren.irm.mobile.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class VolleyUtil {
    private static RequestQueue dataRequestQueue;
    private static ImageLoader imageLoader;
    private static Application application;

    private VolleyUtil() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static RequestQueue getRequestQueue() {
        if (dataRequestQueue == null) {
            dataRequestQueue = Volley.newRequestQueue(application);
        }

        return dataRequestQueue;
    }

    public static ImageLoader getImageLoader() {
        if (imageLoader == null) {
            RequestQueue imgrequestQueue = Volley.newRequestQueue(application);
            int memClass = ((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();

            // Cache size is a configured fraction of the app's memory class, in bytes.
            int cacheSize = Math.round((Constant.IMG_MEM_CACHE_SIZE_PERSENT) * memClass * 1024 * 1024);

            imageLoader = new ImageLoader(imgrequestQueue, new BitmapLruCache(cacheSize));
        }

        return imageLoader;
    }

    public static <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag leaves the request untagged, so cancelRequests cannot reach it by
        // tag.
        if (!TextUtils.isEmpty(tag)) {
            req.setTag(tag);
        }
        addToRequestQueue(req);
    }

    public static <T> void addToRequestQueue(Request<T> req) {
        if (req != null) {
            LogUtil.d("VolleyUtil", req.getUrl());
            getRequestQueue().add(req);
        }
    }

    public static void cancelRequests(Object tag) {
        if (dataRequestQueue != null && tag != null) {
            dataRequestQueue.cancelAll(tag);
        }
    }

}
