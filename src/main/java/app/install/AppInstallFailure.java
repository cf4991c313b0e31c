/*
 * Error callback of an update run. It logs the failure and marks AppService as errored, so the
 * next message may start a fresh run. It then schedules that message with a delay that grows by
 * one second per consecutive failure.
 */
package app.install;

import android.content.Context;

import app.log.LogFacade;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class AppInstallFailure implements Consumer {
    public final AppService service;
    public final Context context;

    public AppInstallFailure(AppService service, Context context) {
        this.service = service;
        this.context = context;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable th = (Throwable) o;
        LogFacade.delegate.w("AppService", "failed to update app from server " + th.toString());
        service.state = AppService.STATE_UPDATE_ERROR;
        // The post-increment uses the old count, so the first failure waits 10 s (10000 ms), the
        // second 11 s and the third 12 s, until a success or checkUpdate resets retryCount.
        long count = (10+service.retryCount++)*1L;        // 失败后从10秒起，每次多等1秒再检测更新
        long millis = TimeUnit.SECONDS.toMillis(count);
        service.handler.sendMessageDelayed(service.handler.obtainMessage(AppService.MESSAGE_UPDATE_APP, context), millis);
        LogFacade.debug("AppService", "retry after " + millis + "ms");
    }

}
