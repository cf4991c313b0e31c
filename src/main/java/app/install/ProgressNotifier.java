/*
 * An Action that passes one download progress sample (bytes read, content length, done flag) for
 * an app to every listener registered on the AppService. DownloadProgressListener builds one for
 * each report and runs it on the main thread, so listeners are called there.
 */
package app.install;

import cn.elvomex.app.AppInfo;

import io.reactivex.functions.Action;

/**
 * 进度回调
 * <p></p>
 */
public class ProgressNotifier implements Action {
    public final AppService manager;
    public final AppInfo info;
    public final long bytesRead;
    public final long contentLength;
    public final boolean done;
    public ProgressNotifier(AppService manager, AppInfo info, long bytesRead, long contentLength, boolean done) {
        this.manager = manager;
        this.info = info;
        this.bytesRead = bytesRead;
        this.contentLength = contentLength;
        this.done = done;
    }
    @Override
    public void run() {
        for(AppService.AppListener listener : manager.listeners) {
            listener.onProgress(info, bytesRead, contentLength, done);
        }
    }
}
