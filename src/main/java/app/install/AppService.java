/*
 * Keeps locally installed app packages current from two sources: packages bundled in the assets
 * and a repeating server update cycle. The main-looper handler drives the cycle: each
 * MESSAGE_UPDATE_APP starts one run on an io thread unless a run is already going. The success or
 * failure callback, delivered on the main thread, changes state and posts the next message, either
 * after one hour or after a growing retry delay.
 */
package app.install;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.elvomex.app.AppInfo;
import cn.elvomex.db.AppDatabase;

import app.log.LogFacade;

import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mmkv.MMKV;

import e.w.Helpers;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

@NBSInstrumented
public class AppService {

    public static AppService INSTANCE = new AppService();

    public int state = 0;

    private static final int STATE_UPDATE_START = 1;

    static final int STATE_UPDATE_ERROR = 2;

    static final int STATE_UPDATE_SUCCESS = 3;

    /**
     * Count of consecutive failures that sets the retry delay in AppInstallFailure; success and
     * checkUpdate reset it.
     */
    public long retryCount;

    static final int MESSAGE_UPDATE_APP = 0x00000001;

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Dropping queued update messages first means that a retry and a checkUpdate request
            // arriving close together produce one run, not two.
            removeMessages(MESSAGE_UPDATE_APP);
            Context context = (Context) msg.obj;
            // A run in progress keeps state at START until its success or failure callback changes
            // it. In that case this message is dropped and no follow-up is scheduled from it.
            if (state ==
                    STATE_UPDATE_START) {
                LogFacade.delegate.info("AppService", "the update app from server is already running");
            } else {
                LogFacade.delegate.info("AppService", "start getting the list of apps for the server");
                state = STATE_UPDATE_START;
                Observable.create(new ServerAppInstaller(AppService.this, context))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AppInstallSuccess(AppService.this, context)
                                , new AppInstallFailure(AppService.this, context));
            }

        }
    };

    public HashSet<AppListener> listeners = new HashSet<>();

    public boolean autoUpdate = true;

    public interface AppListener {
        void onInstalled(AppInfo appInfo);

        void onError(AppInfo appInfo, Throwable error);

        void onProgress(AppInfo appInfo, long consumeSize, long contentLength, boolean done);
    }

    public File getAppFile(Context context, String appTag, String md5) {
        File workspace = new File(context.getFilesDir()
                , "h5");
        File appFiles = new File(workspace
                , "hApp");
        // Each version gets its own folder; for example, tag news with md5 ab12 gives
        // <filesDir>/h5/hApp/news_ab12.
        return new File(appFiles, appTag + '_' + md5);
    }

    public void updateBuildInVersion(Context context, long buildInVersion, boolean force) {
        synchronized ("AppService") {
            MMKV mmkv = MMKV.mmkvWithID("AppService");
            // The recorded version changes only after a complete install, so a partly failed
            // install is retried on the next call even without force.
            boolean flag = (mmkv.decodeLong("BuildInAppVersion")) == buildInVersion;
            if (!force && flag) {
                return;
            }
            if (installBuildInApps(context)) {
                mmkv.encode("BuildInAppVersion", buildInVersion);
            }
        }
    }


    private boolean installBuildInApps(Context context) {
        List<AppInfo> appInfoList;
        JsonReader reader = null;
        try {
            // Reads the bundled list from the assets. An IOException is logged and then turned
            // into the IllegalStateException below, so callers see a runtime exception.
            reader = new JsonReader(new InputStreamReader(
                    context.getAssets().open("app_list.json")));
            appInfoList = NBSGsonInstrumentation.fromJson(new Gson(), reader, new TypeToken<List<AppInfo>>() {
            }.getType());
        } catch (IOException e) {
            LogFacade.delegate.error("AppService", "failed to install build in app", e);
            appInfoList = null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ee) {
                }
            }
        }

        if (appInfoList == null) {
            throw new IllegalStateException("There is a problem with the build in app profile");
        }
        final AppDatabase db = AppDatabase.getInstance(context);
        HashMap<String, AppInfo> appFromDB = db.getAppDao().getAppMap();
        // step counts the entries not yet accounted for; an empty list starts at 0 and so reports
        // success.
        int step = appInfoList.size();
        final String TAG = "AppService";
        for (AppInfo appInfo : appInfoList) {
            // 已是最新或安装成功都计为完成，只有安装失败不计
            boolean isInstalled = true;
            AppInfo oldAppInfo = appFromDB.get(appInfo.tag);
            // Installs when no row exists for the tag, or when the md5 differs and the bundled
            // createDate is newer. A stored row with createDate 200 is kept over a bundled one
            // with createDate 100.
            if (oldAppInfo == null || (!oldAppInfo.md5.equals(appInfo.md5) && oldAppInfo.createDate < appInfo.createDate)) {
                LogFacade.delegate.info(TAG, "install build-in app(" + appInfo.tag + ") start");
                InputStream in = null;
                try {
                    File appDir = getAppFile(context, appInfo.tag, appInfo.md5);
                    // Clearing the folder first keeps files from an earlier unzip out of the new
                    // one; the row is inserted only after unzipping succeeds.
                    Helpers.delete(appDir);
                    in = context.getAssets().open(appInfo.tag + ".zip");

                    Helpers.unzip(in, appDir);

                    db.getAppDao().insert(appInfo);

                    LogFacade.delegate.info(TAG, "install build-in app(" + appInfo.tag + ") successful");
                } catch (IOException e) {
                    // Only an IOException is caught here. The entry then stays uncounted, so the
                    // method returns false and the version is not recorded.
                    LogFacade.delegate.error(TAG, "failed to install build-in app(" + appInfo.tag + ")", e);
                    isInstalled = false;
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
            } else {
                LogFacade.delegate.info(TAG, "The local and build-in app(%s) are the same.", oldAppInfo.tag);
            }

            if (isInstalled) {
                step--;
            }
        }

        return step <= 0;
    }

    public void checkUpdate(Context context, String url) {
        // Stores the URL in the same MMKV store as the build-in version. It then restarts the
        // backoff at zero and posts an immediate update message in place of any delayed one.
        MMKV.mmkvWithID("AppService").encode("ConfigUrl", url);
        retryCount = 0;
        handler.removeMessages(MESSAGE_UPDATE_APP);
        handler.sendMessage(handler.obtainMessage(MESSAGE_UPDATE_APP, context));
    }

}
