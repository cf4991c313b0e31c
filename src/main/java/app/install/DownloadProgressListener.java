/*
 * Passes download progress from the network layer to the install listeners by wrapping each report
 * in a ProgressNotifier.
 */
package app.install;

import app.net2.ProgressListener;

import cn.elvomex.app.AppInfo;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 应用下载进度监听
 * <p></p>
 */
public class DownloadProgressListener implements ProgressListener {
    public final AppService manager;
    public final AppInfo info;
    public DownloadProgressListener(AppService manager, AppInfo info) {
        this.manager = manager;
        this.info = info;
    }
    @Override
    public void onProgress(long progress, long max, boolean done) {
        // subscribeOn the main thread makes fromAction run the notifier there, so listeners that
        // touch views are called on the UI thread.
        Completable.fromAction(new ProgressNotifier(manager, info, progress, max, done))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }
}
