/*
 * An Action that reports one failed app install, with the app's info and the exception, to every
 * listener registered on the AppService. ServerAppInstaller runs it on the main thread.
 */
package app.install;

import cn.elvomex.app.AppInfo;

import io.reactivex.functions.Action;

/**
 * 安装轻应用失败
 * <p></p>
 */
public class FailureNotifier implements Action {
    public final AppService manager;
    public final AppInfo info;
    public final Exception e;
    public FailureNotifier(AppService manager, AppInfo info, Exception e) {
        this.manager = manager;
        this.info = info;
        this.e = e;
    }
    @Override
    public void run() {
        for(AppService.AppListener listener : manager.listeners) {
            listener.onError(info, e);
        }
    }
}
