package cn.elvomex.db;

import android.content.Context;

import e.t.g_2;

import app.install.AppDao;

public abstract class AppDatabase extends g_2 {
    public static AppDatabase instance;

    /**
     * One shared database per process, built lazily; the class lock keeps concurrent first calls
     * from building two.
     */
    public static AppDatabase getInstance(Context context) {
        synchronized (AppDatabase.class) {
            if (instance == null) {
                instance = new a<AppDatabase>(context, AppDatabase.class, "AppDb01.db").a();
            }
            return instance;
        }
    }

    public abstract AppDao getAppDao();
}
