/*
 * Success callback of an update run: resets the retry counter used by the failure backoff, marks
 * the state successful and schedules the next check.
 */
package app.install;

import android.content.Context;

import app.log.LogFacade;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class AppInstallSuccess implements Consumer {
    public final AppService service;
    public final Context context;

    public AppInstallSuccess(AppService service, Context context) {
        this.service = service;
        this.context = context;
    }

    @Override
    public void accept(Object o) throws Exception {
        LogFacade.delegate.info("AppService", "the app from server was installed successfully");
        service.retryCount = 0;
        service.state = AppService.STATE_UPDATE_SUCCESS;
        // A what of 1 equals MESSAGE_UPDATE_APP, so the next check starts one hour (3600000 ms)
        // later.
        service.handler.sendMessageDelayed(service.handler.obtainMessage(1, context), TimeUnit.HOURS.toMillis(1));
    }

}
