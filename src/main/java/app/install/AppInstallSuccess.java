package app.install;

import android.content.Context;

import app.log.LogFacade;

import java.util.concurrent.TimeUnit;

public class AppInstallSuccess implements i.a.n.b {
    public final AppService service;
    public final Context context;

    public AppInstallSuccess(AppService service, Context context) {
        this.service = service;
        this.context = context;
    }

    @Override
    public void b(Object o) throws Exception {
        LogFacade.logger.i("AppService", "the app from server was installed successfully");
        service.retryCount = 0;
        service.state = AppService.STATE_UPDATE_SUCCESS;
        // What 1 equals MESSAGE_UPDATE_APP, so the next check runs an hour later and is dropped by
        // any newer request.
        service.handler.sendMessageDelayed(service.handler.obtainMessage(1, context), TimeUnit.HOURS.toMillis(1));
    }

}
