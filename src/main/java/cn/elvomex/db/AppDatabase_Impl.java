/*
 * Concrete Room database for the app table. createOpenHelper passes an AppDatabaseCallback to
 * Room's open helper, and that callback calls onOpen once the file is open. onOpen stores the
 * handle and starts invalidation tracking for the "app" table. getAppDao creates a single
 * AppInfoDaoImpl on first use and shares it afterwards. clearAllTables wipes the app table inside
 * a transaction.
 */
package cn.elvomex.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.db.AppDatabaseCallback;
import app.install.AppDao;
import app.install.AppInfoDaoImpl;

@NBSInstrumented
public final class AppDatabase_Impl extends AppDatabase {
  public volatile AppDao _appDao;

  @Override
  public AppDao getAppDao() {
    // Double-checked locking: the volatile field lets callers skip the lock once the DAO exists,
    // and the second null check inside the lock stops two threads from each creating a DAO.
    if (_appDao != null) {
      return _appDao;
    } else {
      synchronized(this) {
        if(_appDao == null) {
          _appDao = new AppInfoDaoImpl(this);
        }
        return _appDao;
      }
    }
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The string is the identity hash that RoomOpenHelper checks, and the helper is named after
    // the configured database file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration,
        new AppDatabaseCallback(this, 1), "7253a778309941cdf063eac3817e54ef");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration
        .builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "app");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread. The delete runs in a transaction, so if execSQL throws,
    // endTransaction closes it without marking it successful.
    assertNotMainThread();
    beginTransaction();
    try {
      getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `app`");
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
  }

  /** Called by AppDatabaseCallback once the database is open. */
  public void onOpen(SupportSQLiteDatabase db) {
    // Keeps the opened handle as the database Room works on, then starts change tracking on it.
    mDatabase = db;
    internalInitInvalidationTracker(db);
  }
}
