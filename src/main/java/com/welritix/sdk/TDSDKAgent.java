/*
 * Static facade that forwards page, event, global-parameter, device-ID and configuration calls to
 * one shared TDSDKOTAInterface implementation. Most forwarding methods first call checkImpl, which
 * stores the application context in TDSDKSettings.mContext and creates impl from
 * TDSDKImpl.getInstance on first use. They then call impl inside a catch of Throwable that only
 * prints the stack trace. Methods that take no Context reuse the stored one, so they depend on an
 * earlier call having supplied a non-null Context. A few members read TDSDKImpl or TDSDKSettings
 * directly, without checkImpl.
 */
package com.welritix.sdk;

import android.app.Activity;
import android.content.Context;

import com.welritix.sdk.common.CoreLog;
import com.tendcloud.appcpa.AdSearch;
import com.tendcloud.tenddata.TCAgent;

import java.util.Map;

public final class TDSDKAgent {

    /**
     * Created once by checkImpl and then reused; stays null until a non-null context has been
     * seen.
     */
    public static TDSDKOTAInterface impl;

    /**
     * Synchronized on the class so impl is created only once; feats is not used here. A null ctx
     * keeps any context stored earlier.
     */
    public static synchronized void checkImpl(Context ctx, TDFeatures feats) {
        // 拿起Context
        if (ctx != null) {
            TDSDKSettings.mContext = ctx.getApplicationContext();
        }

        // With no context available, impl stays as it was, null on first use, so the caller's next
        // impl call throws NullPointerException and the caller's catch prints it.
        if (TDSDKSettings.mContext == null) {
            CoreLog.eForDeveloper("Init failed Context is null ");
            return;
        }

        if (impl == null) {
            System.currentTimeMillis();
            impl = TDSDKImpl.getInstance();
        }
    }

    /**
     *初始化Agent
     *（Initialize Agent）
     */
    public static synchronized void init(Context context,TDFeatures sdkFeas) {
        try {
            checkImpl(context,sdkFeas);
            impl.init(context,sdkFeas);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     *初始化Agent
     *（Initialize Agent）
     *appId 您在TalkingData注册的App的ID的字符串。
     *channelId 渠道ID的字符串。
     */
    public static synchronized void init(Context context, String appId, String channelId ,TDFeatures sdkFeas) {
        try {
            checkImpl(context,sdkFeas);
            impl.init(context, appId, channelId,sdkFeas);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取Context
     * （Get Context）
     */
    public static Context getContext(){
        // Neither checkImpl nor a try is used here, so this throws NullPointerException if impl
        // was never created.
        return impl.getContext();
    }
    /**
     * 页面开始
     * @param pageName
     *         pageName(页面名称的字符串) Page name(string value)
     */
    public static void onPageStart(Context ctx, String pageName, TDFeatures sdkFeas) {
        try {
            checkImpl(ctx,sdkFeas);
            impl.onPageStart(ctx, pageName,sdkFeas);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面结束
     * @param pageName
     *         pageName(页面名称的字符串) Page name(string value)
     */
    public static void onPageEnd(Context ctx, String pageName,TDFeatures sdkFeas) {
        try {
            checkImpl(ctx,sdkFeas);
            impl.onPageEnd(ctx, pageName,sdkFeas);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面开始
     * @param referrer
     *            上个页面名称
     * @param pageName
     *            当前进入页面的名字的字符串 pageName(page's name of string value)
     */
    public static void onResume(Activity act, String pageName,
                                String referrer,TDFeatures sdkFeas) {
        try {
            checkImpl(act,sdkFeas);
            impl.onResume(act, pageName, referrer,sdkFeas);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面开始
     * Page start
     * @param act
     *             Activity
     */
    public static void onResume(Activity act, TDFeatures sdkFeas) {
        try {
            checkImpl(act,sdkFeas);
            impl.onResume(act,sdkFeas);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面结束
     * @param act
     *             Activity
     */
    public static void onPause(Activity act,TDFeatures sdkFeas) {
        try {
            checkImpl(act,sdkFeas);
            impl.onPause(act,sdkFeas);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void onCustEvent(TDFeatures sdkFeas, String eventName) {
        try {
            // Uses the stored context with an empty label and a null map.
            checkImpl(TDSDKSettings.mContext,sdkFeas);
            impl.onEvent(TDSDKSettings.mContext, eventName, "", null,sdkFeas);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 事件统计
     * @param ctx
     *         Context
     * @param eventName
     *         事件ID Event ID
     */
    public static void onEvent(Context ctx, String eventName,TDFeatures sdkFeas) {
        // Delegates with an empty label, and that overload then adds a null map before reaching
        // the full overload.
        onEvent(ctx, eventName, "",sdkFeas);
    }

    /**
     * 事件统计（可以对该事件进行描述）
     * （Event statistics( could describe the event)）
     * @param ctx
     *         Context
     * @param eventName
     *         事件ID Event ID
     * @param eventLabel
     *         事件描述 Event description
     */
    public static void onEvent(Context ctx, String eventName,
                               String eventLabel,TDFeatures sdkFeas) {
        onEvent(ctx, eventName, eventLabel, null,sdkFeas);
    }

    /**
     * 事件统计（包含事件ID和参数）
     * @param ctx
     *         Context
     * @param eventName
     *         事件ID Event Id
     * @param eventMap
     *         事件参数（key-value) Event parameter(key-value)
     */
    public static void onEvent(Context ctx, String eventName,
                               Map<String, Object> eventMap,TDFeatures sdkFeas) {
        // Passes a null label, unlike the two-argument overload, which passes an empty string.
        onEvent(ctx, eventName, null, eventMap,sdkFeas);

    }

    /**
     * 事件统计（包含事件ID、描述和参数）
     * （Event statistics(Including Event ID, label, parameter and etc)）
     * @param ctx
     *         Context
     * @param eventName
     *         事件ID Event Id
     * @param eventLabel
     *         事件描述 Event description
     * @param eventMap
     *         事件参数（key-value) Event parameter(key-value)
     */
    public static void onEvent(Context ctx, String eventName,
                               String eventLabel, Map<String, Object> eventMap,TDFeatures sdkFeas) {
        try {
            checkImpl(ctx,sdkFeas);
            impl.onEvent(ctx, eventName, eventLabel, eventMap,sdkFeas);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置全局参数
     */
    public static void setGlobalKV(String key, Object value,TDFeatures sdkFeas) {
        try {
            checkImpl(TDSDKSettings.mContext,sdkFeas);
            // sdkFeas only reaches checkImpl; impl.setGlobalKV does not receive it.
            impl.setGlobalKV(key, value);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除全局参数
     */
    public static void removeGlobalKV(String key,TDFeatures sdkFeas) {
        try {
            checkImpl(TDSDKSettings.mContext,sdkFeas);
            impl.removeGlobalKV(key);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 禁用控制台输出
     */
    public static void setVerboseLogDisable() {
        try {
            // Only flips the CoreLog flag and needs neither impl nor a context.
            CoreLog.LOG_ON = false;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册广告监测
     * Register Ad Search Callback
     */
    public static void onAdSearch(AdSearch mAdSearch,TDFeatures sdkFeas) {
        try {
            checkImpl(TDSDKSettings.mContext,sdkFeas);
            impl.onAdSearch(mAdSearch,sdkFeas);
        }  catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取设备ID
     * @param ctx 此处可以为Service和Activity
     */
    public static synchronized String getDeviceId(Context ctx) {
        try {
            // Passes null features to checkImpl, which ignores them.
            checkImpl(ctx,null);
            return impl.getDeviceId(ctx);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Returns null after any failure, including a missing context.
        return null;
    }

    public static synchronized String getDeviceId(Context ctx,TDFeatures sdkFeas) {
        try {
            checkImpl(ctx,sdkFeas);
            return impl.getDeviceId(ctx,sdkFeas);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 设置版本号以及自定义versionCode。
     */
    public static void setAdditionalVersionNameAndCode(String version, long build) {
        try {
            // Static call on TDSDKImpl, so it works before impl exists.
            TDSDKImpl.setAdditionalVersionNameAndCode(version, build);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回AppId的值。
     * @param ctx Context
     */
    public static String getAppId(Context ctx, TDFeatures sdkFeas) {
        // Reads straight from TDSDKSettings, with no checkImpl and no try, so any exception
        // reaches the caller.
        return TDSDKSettings.getAppId(ctx,sdkFeas);
    }

    /**
     * 返回渠道ID的值。
     * @param ctx Context
     */
    public static String getPartnerId(Context ctx, TDFeatures sdkFeas) {
        return TDSDKSettings.getChannelId(ctx,sdkFeas);
    }

    /**
     * 设置自定义上传服务URL
     * @param url 服务器URL
     */
    public static void setAppAnalyticsUrl(Context ctx, TDFeatures sdkFeas, String url) {
        try {
            checkImpl(ctx,sdkFeas);
            impl.setAppAnalyticsUrl(url,sdkFeas);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回SDK初始化完成的状态。
     * @return true是初始化完成，false则没有。
     */
    public static boolean getSDKInitialized() {
        // Reads TDSDKImpl's static flag directly, without checkImpl.
        return TDSDKImpl.isSDKInitialized;
    }

    /**
     * 是否启用多进程模式
     */
    public final static boolean ENABLE_MULTI_PROCESS_POST = TCAgent.ENABLE_MULTI_PROCESS_POST;
}
