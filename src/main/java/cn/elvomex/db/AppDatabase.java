/*
 * Room database entry point: getInstance lazily builds one shared database file, and getAppDao is
 * implemented by the concrete Room subclass.
 */
package cn.elvomex.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.install.AppDao;

public abstract class AppDatabase extends RoomDatabase {
    public static AppDatabase instance;

    /**
     * Locks on the class so that concurrent first calls build only one database. Only the first
     * caller's context is used, and later arguments are ignored.
     */
    public static AppDatabase getInstance(Context context) {
        synchronized (AppDatabase.class) {
            if (instance == null) {
                instance = Room.databaseBuilder(context, AppDatabase.class, "AppDb01.db").build();
            }
            return instance;
        }
    }

    public abstract AppDao getAppDao();
}
