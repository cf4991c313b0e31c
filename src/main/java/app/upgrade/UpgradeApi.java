package app.upgrade;

import club.pellerio.support.upgrade.Upgrade;

import m.n0.u;

public interface UpgradeApi {

    @m.n0.e_2
    m.d_2<Upgrade> fetchUpgrade(@u String url);
}
