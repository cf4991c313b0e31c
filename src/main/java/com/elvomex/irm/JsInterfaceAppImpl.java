/*
 * Bridges JavaScript in a hosted web page to native screens, login, biometric and gesture lock
 * settings, and the cache directory. Most bridge methods wrap their work in a Completable
 * subscribed on the main thread, because WebView bridge calls arrive on a background thread. They
 * return early when the host fragment has no activity. Results go back to the page by evaluating a
 * script, usually a named callback. That happens either at once or after a started screen returns
 * through an activity-result fragment. The host is cast to a fragment, a script fragment and a web
 * view fragment, so it must be all three.
 */
package com.elvomex.irm;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import app.startup.UserRepository;
import app.agreement.PageStateListener;
import app.fingerprint.FingerprintAuthenticatorImpl;
import app.login.LoginService;
import app.register.ResultCallback;

import club.pellerio.support.tbs.TbsFileLookActivity;
import club.pellerio.support.webview.ChromeActivity;

import cn.elvomex.app.TagJsInterfaceImpl;

import rallaren.irm.mobile.R;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.elvomex.irm.document.DocumentActivity;
import com.elvomex.irm.document.DocumentDetail;
import com.elvomex.irm.gesture.GestureInputWithCloseActivity;
import com.elvomex.irm.gesture.GestureModifyActivity;
import com.elvomex.irm.login.LoginActivity;
import com.elvomex.irm.login.SignInActivity;
import com.tencent.mmkv.MMKV;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import e.w.Helpers;

import app.activityresult.ActivityResultFragment;

import app.log.LogFacade;
import app.upgrade.ConfigService;
import lib.shared.core.web.CharSwitchHost;
import lib.shared.core.web.ScriptFragment;
import lib.shared.core.web.WebViewFragment;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这里的方法名称不允许改变，否则 js 端的调用会失败。
 * 标注 @Keep 的方法更加重要，因为在编译后方法名称可能变掉。
 */
@NBSInstrumented
public class JsInterfaceAppImpl extends TagJsInterfaceImpl {

    /**
     * 打开系统的指纹设置界面
     */
    public static void openFingerprintSettings(final FragmentActivity activity, DialogInterface dialogInterface, int i) {
        try {
            Intent intent = new Intent();
            // Opens one brand's fingerprint settings screen by explicit component and the general
            // security settings on any other brand; a missing screen is logged rather than thrown.
            if (Build.BRAND.equals("HUAWEI")) {
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.fingerprint.FingerprintMainSettingsActivity"));
            } else {
                intent.setAction(Settings.ACTION_SECURITY_SETTINGS);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogFacade.delegate.error("AppUtils", "", e);
        }
    }

    public JsInterfaceAppImpl(CharSwitchHost host) {
        super(host);
    }

    /**
     * Sends an implicit intent whose action is the app's package name plus a fixed suffix,
     * carrying the target, title and text as standard extras.
     */
    @JavascriptInterface
    @Keep
    public void share(final String shareTo, final String title, final String description) {
        LogFacade.delegate.debug("js", "share " + shareTo + " title:" + title + " description:" + description);
        Completable.fromAction(() -> {
            Activity activity = ((Fragment) host).getActivity();
            if (activity == null) {
                return;
            }
            Intent intent = new Intent(activity.getPackageName() + ".action.GOD_SHARE");
            intent.putExtra(Intent.EXTRA_SUBJECT, shareTo);
            intent.putExtra(Intent.EXTRA_TITLE, title);
            intent.putExtra(Intent.EXTRA_TEXT, description);
            activity.startActivity(intent);
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * Opens the URL in the in-app browser screen with the share flag in an extra; errors while
     * starting it are dropped by onErrorComplete.
     */
    @JavascriptInterface
    @Keep
    public void html(String url, String title, boolean isShare) {
        LogFacade.delegate.debug("js", "html " + url + " " + title + " " + isShare);
        Completable.fromAction(() -> {
            Activity activity = ((Fragment) host).getActivity();
            if (activity == null) {
                return;
            }
            Intent intent = new Intent(activity, ChromeActivity.class);
            intent.setData(Uri.parse(url));
            intent.putExtra(Intent.EXTRA_TITLE, title);
            intent.putExtra("extra.SHARE_ENABLE", isShare);
            activity.startActivity(intent);
        }).subscribeOn(AndroidSchedulers.mainThread()).onErrorComplete().subscribe();
    }

    /**
     * Takes a JSON document description; parse or start failures inside openDocument are swallowed
     * by onErrorComplete, so the page gets no signal.
     */
    @Override
    @JavascriptInterface
    @Keep
    public void open(String data) {
        LogFacade.delegate.debug("js", "open param:" + data);
        Completable.fromAction(() -> {
            openDocument(data);
        }).subscribeOn(AndroidSchedulers.mainThread()).onErrorComplete().subscribe();
    }

    /**
     * Shows a file URL in the file viewer; CLEAR_TOP brings back a viewer already in the task by
     * closing the screens above it instead of stacking another.
     */
    @JavascriptInterface
    @Keep
    public void open(String url, final String title, boolean shareEnable) {
        LogFacade.delegate.debug("js", "open " + url + " " + title + " " + shareEnable);
        Completable.fromAction(() -> {
            Activity activity = ((Fragment) host).getActivity();
            if (activity == null) {
                return;
            }
            Intent intent = new Intent(activity, TbsFileLookActivity.class);
            intent.putExtra("extra.URL", url);
            intent.putExtra("extra.TITLE", title);
            intent.putExtra("extra.SHARE_ENABLE", shareEnable);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }).subscribeOn(AndroidSchedulers.mainThread()).onErrorComplete().subscribe();
    }

    /**
     * Parses the page's JSON into a DocumentDetail and passes its url and title, plus the whole
     * object, to the document screen. Only when that screen returns RESULT_OK with data is the
     * page's handleBackForOpen called. A missing or empty "data" extra becomes
     * handleBackForOpen(""); any other result leaves the page untouched.
     */
    public void openDocument(String param) throws Exception {
        FragmentActivity activity = ((Fragment) host).getActivity();
        if (activity == null) {
            return;
        }
        DocumentDetail documentDetail = NBSGsonInstrumentation.fromJson(new Gson(), param, DocumentDetail.class);
        Intent intent = new Intent(activity, DocumentActivity.class);
        intent.putExtra("extra.URL", documentDetail.url);
        intent.putExtra("extra.TITLE", documentDetail.title);
        intent.putExtra("extra_data", documentDetail);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityResultFragment.obtain(activity).startForResult(intent, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String param2 = data.getStringExtra("data");
                // 作为 js 字符串字面量传入，避免内容中的引号破坏脚本
                ((ScriptFragment) this.host).evaluateScript(String.format(Locale.CHINA, "handleBackForOpen(%s)", JSONObject.quote(TextUtils.isEmpty(param2) ? "" : param2)));
            }
        });
    }

    /**
     * Without a token, or with role 0, opens the sign-in screen. The page callback then gets 1 on
     * RESULT_OK and 0 otherwise, e.g. "onLogin(1, {})", and its second argument is always an empty
     * object. With a token it reuses the login service: role 2 runs the manager token login and
     * any other role runs the automatic login, both reporting success through loginCallback.
     */
    @JavascriptInterface
    @Keep
    public void login(final String callback) {
        LogFacade.delegate.debug("js", "login " + callback);
        FragmentActivity activity = ((Fragment) host).getActivity();
        if (activity == null) {
            return;
        }
        final String token = UserRepository.getToken();
        LogFacade.delegate.debug("js", "login token:" + (TextUtils.isEmpty(token) ? "empty" : "present"));
        if (TextUtils.isEmpty(token) || UserRepository.getRole() == 0) {
            Completable.fromAction(() -> {
                Intent intent = new Intent(activity, SignInActivity.class);
                ActivityResultFragment.obtain(activity).startForResult(intent, (resultCode, data) -> {
                    int code = resultCode == Activity.RESULT_OK ? 1 : 0;
                    ((ScriptFragment) this.host).evaluateScript(String.format(Locale.CHINA, "%s(%d, %s)", callback, code, "{}"));
                });
            }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
        } else {
            int role = UserRepository.getRole();
            LoginService loginService = LoginService.getInstance(activity);
            // On success, third-party cookies are enabled for this web view and the cookie store
            // is flushed before the page callback runs with 1.
            LoginService.LoginCallback loginCallback = () -> {
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptThirdPartyCookies(((WebViewFragment) this.host).getWebView(), true);
                cookieManager.flush();
                ((ScriptFragment) this.host).evaluateScript(String.format(Locale.CHINA, "%s(%d, %s)", callback, 1, "{}"));
            };
            if (loginService.getState() == 1) {
                // A token login is in flight: the page asks again once it has ended.
                loginService.handler.postDelayed(() -> login(callback), 500);
            } else if (role == 2) {
                // Rechecks state and role right before starting; disposing the previous
                // subscription keeps a single manager login in flight.
                if (loginService.getState() != 1 && UserRepository.getRole() == 2) {
                    if (loginService.disposable != null) {
                        loginService.disposable.dispose();
                    }
                    // markConnecting runs on subscribe, the request runs on the io scheduler, and
                    // both outcomes reach the service's handlers on the main thread; the stored
                    // subscription lets a later call cancel it.
                    loginService.disposable = Observable.create(loginService::requestManagerTokenLogin).doOnSubscribe(loginService::markConnecting).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                            result -> loginService.onManagerAutoLoginSuccess(loginCallback, result),
                            throwable -> loginService.onManagerAutoLoginError(throwable)
                    );
                }
            } else {
                loginService.autoLoginWithCallback(loginCallback);
            }
        }
    }

    /**
     * Logs out through the service, then clears the task and starts the login screen as its new
     * root, so back cannot return to this page.
     */
    @JavascriptInterface
    @Keep
    public void logout() {
        LogFacade.delegate.debug("js", "logout");
        Completable.fromAction(() -> {
            Activity activity = ((Fragment) host).getActivity();
            if (activity == null) {
                return;
            }
            LoginService.getInstance(activity).logout();
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * Closes the host activity without setting a result.
     */
    @JavascriptInterface
    @Keep
    public void back() {
        LogFacade.delegate.debug("js", "back");
        Completable.fromAction(() -> {
            Activity activity = ((Fragment) host).getActivity();
            if (activity != null) {
                activity.finish();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * Finishes with RESULT_OK and a "callback" extra holding the name plus "()", e.g. "refresh"
     * becomes "refresh()", for the caller to run; a null callback leaves the screen open.
     */
    @JavascriptInterface
    @Keep
    public void back(final String callback) {
        LogFacade.delegate.debug("js", "back callback:" + callback);
        Completable.fromAction(() -> {
            Activity activity = ((Fragment) host).getActivity();
            if (activity == null || callback == null) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("callback", callback + "()");
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * Answers synchronously with a fixed marketing version and whether the config service holds an
     * upgrade, e.g. {"marketingVersion":"3.0.0","hasNewVersion":true}. A put failure is printed
     * and the partly filled object is returned.
     */
    @JavascriptInterface
    @Keep
    public String version() {
        LogFacade.delegate.debug("js", "version 3.0.0");
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("marketingVersion", "3.0.0");
            jsObject.put("hasNewVersion", ConfigService.instance.upgrade != null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return NBSJSONObjectInstrumentation.toString(jsObject);
    }

    /**
     * Calls onLoadStart only when the activity implements PageStateListener; with no activity or
     * another type nothing happens.
     */
    @JavascriptInterface
    @Keep
    public void showSuspensionView() {
        LogFacade.delegate.debug("js", "showSuspensionView ");
        Completable.fromAction(() -> {
            FragmentActivity activity = ((Fragment) host).getActivity();
            if (activity instanceof PageStateListener) {
                ((PageStateListener) activity).onLoadStart();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * Counterpart of showSuspensionView, calling onLoadFinish under the same check.
     */
    @JavascriptInterface
    @Keep
    public void hiddenSuspensionView() {
        LogFacade.delegate.debug("js", "hiddenSuspensionView ");
        Completable.fromAction(() -> {
            FragmentActivity activity = ((Fragment) host).getActivity();
            if (activity instanceof PageStateListener) {
                ((PageStateListener) activity).onLoadFinish();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * Hands the page's validation string to the activity only when it is a ResultCallback.
     */
    @JavascriptInterface
    @Keep
    public void validationSuccess(String validate) {
        LogFacade.delegate.debug("js", "validationSuccess validate:" + validate);
        Completable.fromAction(() -> {
            FragmentActivity activity = ((Fragment) host).getActivity();
            if (activity instanceof ResultCallback) {
                ((ResultCallback) activity).onResult(validate);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * Answered synchronously on the bridge thread; false when the fragment has no activity.
     */
    @JavascriptInterface
    @Keep
    public boolean hasEnrolled() {
        LogFacade.delegate.debug("js", "hasEnrolled ");
        FragmentActivity activity = ((Fragment) host).getActivity();
        if (activity == null) {
            return false;
        }
        return new FingerprintAuthenticatorImpl(activity).hasEnrolledFingerprints();
    }

    /**
     * Reports whether fingerprint hardware is present, not whether any print is enrolled; false
     * with no activity.
     */
    @JavascriptInterface
    @Keep
    public boolean isSupportBiometric() {
        LogFacade.delegate.debug("js", "isSupportBiometric ");
        FragmentActivity activity = ((Fragment) host).getActivity();
        if (activity == null) {
            return false;
        }
        return new FingerprintAuthenticatorImpl(activity).isHardwareDetected();
    }

    /**
     * Reads the gesture lock flag that setGestureEnable clears.
     */
    @JavascriptInterface
    @Keep
    public boolean isEnabledGesture() {
        LogFacade.delegate.debug("js", "isEnabledGesture ");
        return Helpers.isLockEnabled();
    }

    /**
     * Reads the flag written by applyBiometricEnable; a key never written reads as false.
     */
    @JavascriptInterface
    @Keep
    public boolean isBiometricEnable() {
        LogFacade.delegate.debug("js", "isBiometricEnable ");
        return MMKV.defaultMMKV().decodeBool("KEY_BIOMETRIC_BIOMETRIC");
    }

    @JavascriptInterface
    @Keep
    public void setBiometricEnable(boolean isEnable, final String callback) {
        LogFacade.delegate.debug("js", "setBiometricEnable :" + isEnable);
        // Runs applyBiometricEnable on the main thread, where its dialog can be shown.
        Completable.fromAction(() -> applyBiometricEnable(isEnable, callback)).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * With enrolled fingerprints the requested value is stored and the callback gets true
     * whichever value was stored, e.g. "cb(true)". Without enrolled prints nothing is stored and
     * the callback gets false. A request to enable also shows a dialog whose confirm button opens
     * the fingerprint settings.
     */
    public void applyBiometricEnable(boolean enable, final String callback) throws Exception {
        final FragmentActivity activity = ((Fragment) host).getActivity();
        if (activity == null) {
            return;
        }
        FingerprintAuthenticatorImpl fingerprintManagerCompat = new FingerprintAuthenticatorImpl(activity);
        boolean enabled = false;
        if (fingerprintManagerCompat.hasEnrolledFingerprints()) {
            // 已经录入过指纹
            MMKV.defaultMMKV().encode("KEY_BIOMETRIC_BIOMETRIC", enable);
            enabled = true;
        } else {
            if (enable) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.fingerprint_unlock);
                builder.setMessage(R.string.fingerprint_no_enroll_tip);
                builder.setNegativeButton(R.string.action_cancel, null);
                builder.setPositiveButton(R.string.action_confirm, (dialog, which) -> JsInterfaceAppImpl.openFingerprintSettings(activity, dialog, which));
                Dialog dialog = builder.create();
                // Only the buttons close the dialog; touching outside it does nothing.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
            enabled = false;
        }
        ((ScriptFragment) host).evaluateScript(String.format(Locale.CHINA, "%s(%b)", callback, enabled));
    }

    @JavascriptInterface
    @Keep
    public void setGestureEnable(boolean enable, final String callback) {
        LogFacade.delegate.debug("js", "setGestureEnable :" + enable);
        Completable.fromAction(() -> {
            FragmentActivity activity = ((Fragment) host).getActivity();
            if (activity == null) {
                return;
            }
            // Enabling reports true only if the gesture entry screen returns RESULT_OK, e.g.
            // "cb(true)" or "cb(false)"; disabling clears the lock at once and always reports
            // true.
            if (enable) {
                Intent intent = new Intent(activity, GestureInputWithCloseActivity.class);
                ActivityResultFragment.obtain(activity).startForResult(intent, (resultCode, data) -> {
                    boolean setup = resultCode == Activity.RESULT_OK;
                    ((ScriptFragment) host).evaluateScript(String.format(Locale.CHINA, "%s(%s)", callback, setup));
                });
            } else {
                Helpers.setLockEnabled(false);
                ((ScriptFragment) host).evaluateScript(String.format(Locale.CHINA, "%s(%s)", callback, true));
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    @JavascriptInterface
    @Keep
    public void gestureModify() {
        LogFacade.delegate.debug("js", "gestureModify");
        // Unlike most bridge methods this reads the activity and starts the screen on the calling
        // thread, not inside a main-thread Completable.
        Activity activity = ((Fragment) host).getActivity();
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, GestureModifyActivity.class));
    }

    /**
     * Deletes on the io scheduler, then runs the page callback through a separate Completable on
     * the main thread.
     */
    @JavascriptInterface
    @Keep
    public void clearCache(final String callback) {
        LogFacade.delegate.debug("js", "clearCache callback:" + callback);
        Completable.fromAction(() -> {
            FragmentActivity activity = ((Fragment) host).getActivity();
            if (activity == null) {
                return;
            }
            File[] files = Helpers.getCacheDir(activity).listFiles();
            Action action;
            if (files == null || files.length == 0) {
                action = () -> ((ScriptFragment) host).evaluateScript(String.format(Locale.CHINA, "%s(%b)", callback, true));
            } else {
                // Only regular files directly in the cache directory are deleted; subdirectories
                // stay, and delete results are ignored, so the callback gets true here just as for
                // an empty directory.
                for (File file : files) {
                    if (file.isFile()) {
                        file.delete();
                    }
                }
                action = () -> ((ScriptFragment) host).evaluateScript(String.format(Locale.CHINA, "%s(%b)", callback, true));
            }
            Completable.fromAction(action).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Sums the lengths of the cache directory's direct entries and formats them as megabytes to
     * two places, e.g. 3,145,728 / 1,048,576 = 3.00, giving "3.00MB". With no activity it returns
     * "0"; a null listing or zero total gives "0.00MB".
     */
    @JavascriptInterface
    @Keep
    public String getCacheSize() {
        FragmentActivity activity = ((Fragment) host).getActivity();
        if (activity == null) {
            return "0";
        }
        File[] files = Helpers.getCacheDir(activity).listFiles();
        if (files == null) {
            return "0.00MB";
        }

        long length = 0;
        for (File file : files) {
            length += file.length();
        }
        LogFacade.delegate.debug("js", "getCacheSize :" + length);
        if (length == 0) {
            return "0.00MB";
        } else {
            // 保留两位小数，1M = 1024kb = 1024*1024 byte
            float size = length * 1.0f / (1024 * 1024);
            String sizeKb = String.format(Locale.CHINA, "%.2f", size) + "MB";
            return sizeKb;
        }
    }

    /**
     * Returns Helpers.encrypt of the given string synchronously; only a fixed label is logged, not
     * the string.
     */
    @JavascriptInterface
    @Keep
    public String aesEncrypt(final String str) {
        LogFacade.delegate.debug("js", "aesEncrypt data");
        return Helpers.encrypt(str);
    }
}
