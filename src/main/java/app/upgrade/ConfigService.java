/*
 * Keeps the app-wide upgrade-check state. A main-looper Handler treats message 1 as "load now" and
 * starts ConfigFetcher on an IO thread. The result goes to ConfigSuccessCallback or
 * ConfigErrorCallback, which write state and upgrade back here and re-post message 1: one hour
 * after success, one minute after failure. Listeners hear about load start, failure and result,
 * and UpgradeManager reports dialog show and dismiss through the same interface.
 */
package app.upgrade;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.log.LogFacade;

import club.pellerio.support.upgrade.Upgrade;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ConfigService {

    /**
     * Shared instance; ConfigFetcher reads appId and currentVersion, so the fetch fails unless
     * both are set before message 1 is handled.
     */
    public static ConfigService instance = new ConfigService();

    public String appId;
    public String currentVersion;
    /**
     * 0 ready
     * 1 loading
     * 2 failed
     * 3 success
     */
    public int state = 0;

    public Upgrade upgrade;

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 1) {
                return;
            }
            // A load already in flight absorbs further triggers, so only one fetch started here
            // runs at a time.
            if (state == 1) {
                LogFacade.delegate.info("ConfigService", "started getting app_config.json from the server");
                return;
            }
            LogFacade.delegate.info("ConfigService", "start getting app config.json from the server");
            state = 1;
            for (ConfigListener listener : listeners) {
                listener.onLoadStarted();
            }
            // subscribeOn moves ConfigFetcher.subscribe to the IO pool; observeOn brings both
            // callbacks back to the main thread, where state and the handler are touched.
            io.reactivex.Observable.create(new ConfigFetcher(ConfigService.this)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ConfigSuccessCallback(ConfigService.this), new
                ConfigErrorCallback(ConfigService.this));
        }
    };

    /**
     * Copy-on-write set: each notification loop iterates a snapshot, so a listener may add or
     * remove listeners inside a callback without breaking the loop, and a listener added twice is
     * kept once.
     */
    public Set<ConfigListener> listeners = new CopyOnWriteArraySet<>();

    public UpgradeManager upgradeManager;

    /**
     * ConfigService drives the load callbacks, while onDialogShown and onDialogDismissed come from
     * UpgradeManager's show and dismiss listeners; onUpgradeLoaded receives null when the server
     * version is not newer.
     */
    public interface ConfigListener {

        void onLoadStarted();

        void onDialogShown();

        void onDialogDismissed();

        void onLoadFailed(Throwable throwable);

        void onUpgradeLoaded(Upgrade upgrade);
    }

}
