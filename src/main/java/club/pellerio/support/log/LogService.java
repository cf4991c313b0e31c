package club.pellerio.support.log;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.log.LogAidlImpl;

/** The log service that LogClient binds to: it hands records to LogFacade's logger. */
public class LogService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new LogAidlImpl();
    }
}
