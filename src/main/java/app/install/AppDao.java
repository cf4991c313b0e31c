package app.install;

import android.database.Cursor;

import cn.elvomex.app.AppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class AppDao {

    public abstract void insert(AppInfo app);

    /**
     * Loads every row of the app table, keyed by tag. An empty table gives an empty map, and a
     * duplicate tag keeps the last row read.
     */
    public HashMap<String, AppInfo> getAppMap() {
        HashMap<String, AppInfo> map = new HashMap<>();
        // Works only when this is an AppInfoDaoImpl; any other subclass throws ClassCastException.
        AppInfoDaoImpl dao = (AppInfoDaoImpl) this;
        e.t.i_2 query = e.t.i_2.e("SELECT * FROM app", 0);
        dao.__db.b();
        Cursor cursor = e.t.m.b.a(dao.__db, query, false, null);
        List<AppInfo> appList;
        try {
            // Columns are looked up by name, so these indexes follow the table schema, not a fixed
            // order.
            int tagIndex = d.a.a.a.a.y(cursor, "tag");
            int appNameIndex = d.a.a.a.a.y(cursor, "appName");
            int md5Index = d.a.a.a.a.y(cursor, "md5");
            int downloadUrlIndex = d.a.a.a.a.y(cursor, "appPackageDownloadUrl");
            int packageSizeIndex = d.a.a.a.a.y(cursor, "appPackageSize");
            int homePageIndex = d.a.a.a.a.y(cursor, "homePage");
            int detailPageIndex = d.a.a.a.a.y(cursor, "detailPage");
            int createDateIndex = d.a.a.a.a.y(cursor, "createDate");
            appList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                AppInfo app = new AppInfo();
                app.tag = cursor.getString(tagIndex);
                app.appName = cursor.getString(appNameIndex);
                app.md5 = cursor.getString(md5Index);
                app.appPackageDownloadUrl = cursor.getString(downloadUrlIndex);
                app.appPackageSize = cursor.getLong(packageSizeIndex);
                app.homePage = cursor.getString(homePageIndex);
                app.detailPage = cursor.getString(detailPageIndex);
                app.createDate = cursor.getLong(createDateIndex);
                appList.add(app);
            }
        } finally {
            // The cursor and query are released even when reading fails.
            cursor.close();
            query.v();
        }
        for (AppInfo app : appList) {
            map.put(app.tag, app);
        }
        return map;
    }
}
