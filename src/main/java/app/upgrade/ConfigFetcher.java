package app.upgrade;

import android.util.Pair;

import app.log.LogFacade;

import app.net.client.RetrofitBuilder;

import app.net2.ApiException;

import club.pellerio.support.upgrade.Upgrade;

import m.g0;

public class ConfigFetcher implements i.a.j_2<Pair<Boolean, Upgrade>> {
  public final ConfigService service;

  @Override
  public void a(i.a.h_2<Pair<Boolean, Upgrade>> e) throws Exception {
    RetrofitBuilder builder = RetrofitBuilder.createDefault();
    builder.setBaseUrl(this.service.appId);
    UpgradeApi service = builder.build().b(UpgradeApi.class);

    g0<Upgrade> response = service.fetchUpgrade(this.service.appId).D();

    if (!response.a()) {
      throw new ApiException(response.a.d, response.a.c);
    }

    Upgrade data = response.b;

    if (data == null) {
      throw new ApiException();
    }

    String version1 = this.service.currentVersion;
    String version2 = data.version;

    LogFacade.delegate.d("ConfigService", String.format("compareVersion %s/%s", version1, version2));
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
      if (v1 > v2) {
        break;
      }

      if (v1 < v2) {
        result = true;
        break;
      }
    }
    LogFacade.delegate.d("ConfigService", "compareVersion r:" + result);
    if (result) {
      Pair<Boolean, Upgrade> pair = new Pair<>(Boolean.TRUE, data);
      ((i.a.o.e.c.a.a_2) e).a(pair);
    } else {
      Pair<Boolean, Upgrade> pair = new Pair<>(Boolean.FALSE, null);
      ((i.a.o.e.c.a.a_2) e).a(pair);
    }
  }

  public ConfigFetcher(ConfigService service) {
    this.service = service;
  }
}
