/*
 * Success handler for the config fetch, run on the main thread. It stores the fetched Upgrade,
 * which is null when there is no newer version, marks the state successful, schedules the next
 * check one hour later and passes the result to every listener.
 */
package app.upgrade;

import android.util.Pair;

import app.log.LogFacade;

import club.pellerio.support.upgrade.Upgrade;

public class ConfigSuccessCallback implements io.reactivex.functions.Consumer {
  public final ConfigService service;

  @Override
  public void accept(Object result) throws Exception {
    Pair<Boolean, Upgrade> pair = (Pair<Boolean, Upgrade>) result;
    service.upgrade = pair.second;
    service.state = 3;
    // Dropping any queued message 1 first keeps exactly one pending check.
    service.handler.removeMessages(1);
    service.handler.sendEmptyMessageDelayed(1, 1000 * 60 * 60); // 1 hour
    LogFacade.delegate.info("ConfigService", "get app config.json from server succeeded.");
    for (ConfigService.ConfigListener listener : service.listeners) {
      listener.onUpgradeLoaded(pair.second);
    }
  }

  public ConfigSuccessCallback(ConfigService service) {
    this.service = service;
  }
}
