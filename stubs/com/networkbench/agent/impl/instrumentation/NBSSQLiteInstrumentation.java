package com.networkbench.agent.impl.instrumentation;

import android.database.sqlite.SQLiteDatabase;

/** Stand-in for the NetworkBench (Tingyun) agent's SQLite hook: passes the call through. */
public class NBSSQLiteInstrumentation {

    public static void execSQL(SQLiteDatabase database, String sql) {
        database.execSQL(sql);
    }
}
