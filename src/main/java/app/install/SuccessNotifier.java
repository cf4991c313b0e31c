/*
 * An Action that tells every AppService listener that an app was installed. ServerAppInstaller
 * runs it on the main thread after the package is unpacked and its record saved.
 */
package app.install;

import cn.elvomex.app.AppInfo;

import io.reactivex.functions.Action;

/**
 * 安装轻应用成功
 * <p></p>
 */
public class SuccessNotifier implements Action {
    public final AppService manager;
    public final AppInfo info;
    public SuccessNotifier(AppService manager, AppInfo info) {
        this.manager = manager;
        this.info = info;
    }
    @Override
    public void run() {
        for(AppService.AppListener listener : manager.listeners) {
            listener.onInstalled(info);
        }
    }
}
