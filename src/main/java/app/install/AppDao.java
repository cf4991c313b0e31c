/*
 * Reads the app table through Room and returns it as a map keyed by tag; insert is left to the
 * subclass. getAppMap casts this to AppInfoDaoImpl to reach its database, so every instance must
 * be that subclass. findAppInfoByTag builds on getAppMap and reloads the whole table on each
 * lookup.
 */
package app.install;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import cn.elvomex.app.AppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class AppDao {

    public abstract void insert(AppInfo app);

    /** The row of the light app with this tag, or null. */
    public AppInfo findAppInfoByTag(String tag) {
        // Returns null both for an unknown tag and for an empty table, since the fresh map simply
        // has no entry for it.
        return getAppMap().get(tag);
    }

    public HashMap<String, AppInfo> getAppMap() {
        HashMap<String, AppInfo> map = new HashMap<>();
        AppInfoDaoImpl dao = (AppInfoDaoImpl) this;
        // Takes zero bind arguments; acquire is paired with release in the finally block below.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM app", 0);
        dao.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(dao.__db, query, false, null);
        List<AppInfo> appList;
        try {
            // Columns are looked up by name, so a missing column throws before any row is read
            // rather than reading the wrong index.
            int tagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag");
            int appNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appName");
            int md5Index = CursorUtil.getColumnIndexOrThrow(cursor, "md5");
            int downloadUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appPackageDownloadUrl");
            int packageSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appPackageSize");
            int homePageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "homePage");
            int detailPageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "detailPage");
            int createDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createDate");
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
            cursor.close();
            query.release();
        }
        // The map is filled after the cursor is closed; if two rows shared a tag, HashMap.put
        // would keep the later one.
        for (AppInfo app : appList) {
            map.put(app.tag, app);
        }
        return map;
    }
}
