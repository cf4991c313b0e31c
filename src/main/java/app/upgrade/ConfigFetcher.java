/*
 * Runs on an IO thread for ConfigService. It fetches the server's Upgrade record synchronously,
 * compares its version with the app's current version, and emits one pair whose flag says whether
 * the server version is newer. Anything thrown here reaches ConfigErrorCallback as an error,
 * including the ApiException for a non-2xx response or an empty body. The pair goes to
 * ConfigSuccessCallback on the main thread.
 */
package app.upgrade;

import android.util.Pair;

import app.log.LogFacade;

import app.net.client.RetrofitBuilder;

import app.net2.ApiException;

import club.pellerio.support.upgrade.Upgrade;


public class ConfigFetcher implements io.reactivex.ObservableOnSubscribe<Pair<Boolean, Upgrade>> {
  public final ConfigService service;

  @Override
  public void subscribe(io.reactivex.ObservableEmitter<Pair<Boolean, Upgrade>> e) throws Exception {
    RetrofitBuilder builder = RetrofitBuilder.createDefault();
    // appId serves both as the Retrofit base URL and, through the @Url parameter, as the request
    // URL itself.
    builder.setBaseUrl(this.service.appId);
    UpgradeApi service = builder.build().create(UpgradeApi.class);

    // execute() blocks, which is acceptable because subscribe runs on Schedulers.io().
    retrofit2.Response<Upgrade> response = service.fetchUpgrade(this.service.appId).execute();

    if (!response.isSuccessful()) {
      throw new ApiException(response.raw().code(), response.raw().message());
    }

    Upgrade data = response.body();

    if (data == null) {
      throw new ApiException();
    }

    String version1 = this.service.currentVersion;
    String version2 = data.version;

    LogFacade.delegate.debug("ConfigService", String.format("compareVersion %s/%s", version1, version2));
    // Versions are split on literal dots ("[.]" because split takes a regex) and compared part by
    // part from the left. A missing or non-numeric part counts as 0, because the catch takes both
    // the index and the parse exceptions. For example, current "1.2" against server "1.10" gives 1
    // = 1, then 2 < 10, so result becomes true; "1.2" against "1.2.0" compares 0 with 0 in the
    // third slot and stays false.
    String[] v2Array = version2.split("[.]");
    String[] v1Array = version1.split("[.]");
    int length = Math.max(v2Array.length, v1Array.length);
    boolean result = false;

    for (int i = 0; i < length; i++) {
      int v2 = 0;
      try {
        v2 = Integer.parseInt(v2Array[i]);
      } catch (Exception e1) {
        // ignore it
      }
      int v1 = 0;
      try {
        v1 = Integer.parseInt(v1Array[i]);
      } catch (Exception e2) {
        // ignore it
      }
      // The first differing part decides; a higher local part stops the loop with result still
      // false.
      if (v1 > v2) {
        break;
      }

      if (v1 < v2) {
        result = true;
        break;
      }
    }
    LogFacade.delegate.debug("ConfigService", "compareVersion r:" + result);
    if (result) {
      Pair<Boolean, Upgrade> pair = new Pair<>(Boolean.TRUE, data);
      e.onNext(pair);
    } else {
      // When the server version is not newer, the Upgrade is replaced by null, so listeners
      // receive null as "no update".
      Pair<Boolean, Upgrade> pair = new Pair<>(Boolean.FALSE, null);
      e.onNext(pair);
    }
  }

  public ConfigFetcher(ConfigService service) {
    this.service = service;
  }
}
