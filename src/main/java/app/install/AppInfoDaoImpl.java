/*
 * Room-style implementation of AppDao. The constructor builds an insertion adapter that holds the
 * INSERT OR REPLACE statement and its binding, and insert runs that adapter inside a transaction
 * on the shared database. The database field is public because AppDao.getAppMap reads it after
 * casting.
 */
package app.install;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.elvomex.app.AppInfo;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AppInfoDaoImpl extends AppDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<AppInfo> __insertionAdapterOfAppInfo;

    @Override
    public void insert(AppInfo app) {
        // The insert commits only if setTransactionSuccessful runs. If the adapter throws,
        // endTransaction in finally ends the transaction without that mark, so nothing is written.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfAppInfo.insert(app);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    public AppInfoDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAppInfo = new EntityInsertionAdapter<AppInfo>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means an insert that conflicts on a unique key deletes the old row
                // and stores the new one instead of failing.
                return "INSERT OR REPLACE INTO `app` (`tag`,`appName`,`md5`,`appPackageDownloadUrl`,`appPackageSize`,`homePage`,`detailPage`,`createDate`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AppInfo value) {
                if (value.tag == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.tag);
                }
                if (value.appName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.appName);
                }
                if (value.md5 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.md5);
                }
                if (value.appPackageDownloadUrl == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.appPackageDownloadUrl);
                }
                statement.bindLong(5, value.appPackageSize);
                if (value.homePage == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.homePage);
                }
                if (value.detailPage == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.detailPage);
                }
                statement.bindLong(8, value.createDate);
            }
        };

        new AtomicBoolean(false);
    }
}
