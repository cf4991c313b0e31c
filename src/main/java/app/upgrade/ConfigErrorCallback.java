/*
 * Error handler for the config fetch: it marks the shared ConfigService as failed, re-arms the
 * load trigger one minute later and hands the throwable to every registered listener.
 */
package app.upgrade;

import app.log.LogFacade;

public class ConfigErrorCallback implements io.reactivex.functions.Consumer {
  public final ConfigService service;

  @Override
  public void accept(Object result) throws Exception {
    Throwable e = (Throwable) result;
    LogFacade.delegate.error("ConfigService", "failed to get app config.json from server", e);
    service.state = 2;
    service.handler.removeMessages(1);
    // 1000 * 60 ms is 60 s; clearing message 1 first leaves a single pending retry even if another
    // trigger was already queued.
    service.handler.sendEmptyMessageDelayed(1, 1000 * 60);
    for (ConfigService.ConfigListener listener : service.listeners) {
      listener.onLoadFailed(e);
    }
  }

  public ConfigErrorCallback(ConfigService service) {
    this.service = service;
  }
}
