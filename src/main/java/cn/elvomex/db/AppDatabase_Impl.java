package cn.elvomex.db;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.install.AppDao;
import app.core.install.AppDao_Impl;

@NBSInstrumented
public final class AppDatabase_Impl extends AppDatabase {
  public volatile AppDao _appDao;

  /**
   * Double-checked lazy init; volatile on _appDao lets the unlocked first read see only a fully
   * built DAO.
   */
  @Override
  public AppDao getAppDao() {
    if (_appDao != null) {
      return _appDao;
    } else {
      synchronized(this) {
        if(_appDao == null) {
          _appDao = new AppDao_Impl(this);
        }
        return _appDao;
      }
    }
  }
}
