/*
 * Retrofit interface used by ConfigFetcher; @Url means the caller supplies the whole request URL
 * for the GET.
 */
package app.upgrade;

import club.pellerio.support.upgrade.Upgrade;

import retrofit2.http.Url;

public interface UpgradeApi {

    @retrofit2.http.GET
    retrofit2.Call<Upgrade> fetchUpgrade(@Url String url);
}
