package app.install;

import cn.elvomex.app.AppInfo;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AppInfoDaoImpl extends AppDao {
    public final e.t.g_2 __db;

    public final e.t.b<AppInfo> __insertionAdapterOfAppInfo;

    @Override
    public void insert(AppInfo app) {
        this.__db.b();
        this.__db.a();
        e.v.a.b database = this.__db.c.b();
        this.__db.d.g(database);
        ((e.v.a.f.a) database).a.beginTransaction();
        // The transaction is marked successful only after the insert returns. If the insert
        // throws, it ends unmarked and SQLite rolls it back.
        try {
            this.__insertionAdapterOfAppInfo.b(app);
            ((e.v.a.f.a) this.__db.c.b()).a.setTransactionSuccessful();
        } finally {
            this.__db.d();
        }
    }

    public AppInfoDaoImpl(e.t.g_2 __db) {
        this.__db = __db;
        // Positions 1 to 8 must match the column order of this adapter's insert statement: tag,
        // appName, md5, download URL, size, homePage, detailPage, createDate.
        this.__insertionAdapterOfAppInfo = new e.t.b<AppInfo>(__db) {
            @Override
            public void a(e.v.a.f.f_2 statement, AppInfo value) {
                // Null strings are bound as SQL NULL. Size and createDate are primitives and are
                // always bound.
                if (value.tag == null) {
                    statement.a.bindNull(1);
                } else {
                    statement.a.bindString(1, value.tag);
                }
                if (value.appName == null) {
                    statement.a.bindNull(2);
                } else {
                    statement.a.bindString(2, value.appName);
                }
                if (value.md5 == null) {
                    statement.a.bindNull(3);
                } else {
                    statement.a.bindString(3, value.md5);
                }
                if (value.appPackageDownloadUrl == null) {
                    statement.a.bindNull(4);
                } else {
                    statement.a.bindString(4, value.appPackageDownloadUrl);
                }
                statement.a.bindLong(5, value.appPackageSize);
                if (value.homePage == null) {
                    statement.a.bindNull(6);
                } else {
                    statement.a.bindString(6, value.homePage);
                }
                if (value.detailPage == null) {
                    statement.a.bindNull(7);
                } else {
                    statement.a.bindString(7, value.detailPage);
                }
                statement.a.bindLong(8, value.createDate);
            }
        };

        new AtomicBoolean(false);
    }
}
