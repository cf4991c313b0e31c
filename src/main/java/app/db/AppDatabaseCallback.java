package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.elvomex.db.AppDatabase_Impl;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import e.t.h_2;
import e.t.m.c_2;
import e.v.a.b;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Creates the `app` table and the master table, and checks the open database against the expected
 * `app` layout.
 */
@NBSInstrumented
public  class AppDatabaseCallback extends h_2.a
{
    public AppDatabaseCallback( AppDatabase_Impl database , int version  )
    {
        super( version );
        this.database = database;
    }

    @Override
    public void a( b db )
    {
        // Each statement goes through NBSSQLiteInstrumentation.execSQL when db itself is a
        // SQLiteDatabase. Otherwise the one held in field a of the e.v.a.f.a wrapper is used.
        if( (Object) db instanceof SQLiteDatabase == false )
        {
            SQLiteDatabase sqliteDb = ( (e.v.a.f.a) db ).a;
            if( sqliteDb instanceof SQLiteDatabase == false )
            {
                // IF NOT EXISTS lets this statement run against a file that already has the table
                // without raising an error.
                sqliteDb.execSQL( "CREATE TABLE IF NOT EXISTS `app` (`tag` TEXT NOT NULL, `appName` TEXT, `md5` TEXT, `appPackageDownloadUrl` TEXT, `appPackageSize` INTEGER NOT NULL, `homePage` TEXT, `detailPage` TEXT, `createDate` INTEGER NOT NULL, PRIMARY KEY(`tag`))" );
            }
            else
            {
                NBSSQLiteInstrumentation.execSQL( sqliteDb , "CREATE TABLE IF NOT EXISTS `app` (`tag` TEXT NOT NULL, `appName` TEXT, `md5` TEXT, `appPackageDownloadUrl` TEXT, `appPackageSize` INTEGER NOT NULL, `homePage` TEXT, `detailPage` TEXT, `createDate` INTEGER NOT NULL, PRIMARY KEY(`tag`))" );
            }
        }
        else
        {
            NBSSQLiteInstrumentation.execSQL( (SQLiteDatabase)(Object)db , "CREATE TABLE IF NOT EXISTS `app` (`tag` TEXT NOT NULL, `appName` TEXT, `md5` TEXT, `appPackageDownloadUrl` TEXT, `appPackageSize` INTEGER NOT NULL, `homePage` TEXT, `detailPage` TEXT, `createDate` INTEGER NOT NULL, PRIMARY KEY(`tag`))");
        }

        // The master table must exist before the INSERT below writes into it, so this block has to
        // stay ahead of that one.
        if( (Object) db instanceof SQLiteDatabase == false )
        {
            SQLiteDatabase sqliteDb = ( (e.v.a.f.a) db ).a;
            if( sqliteDb instanceof SQLiteDatabase == false )
            {
                sqliteDb.execSQL( "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)" );
            }
            else
            {
                NBSSQLiteInstrumentation.execSQL( sqliteDb ,  "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)" );
            }
        }
        else
        {
            NBSSQLiteInstrumentation.execSQL( (SQLiteDatabase)(Object)db , "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }

        // INSERT OR REPLACE on the fixed id 42 keeps a single row. Running a again replaces the
        // stored identity_hash instead of adding a second row.
        if( (Object) db instanceof SQLiteDatabase == false )
        {
            SQLiteDatabase sqliteDb = ( (e.v.a.f.a) db ).a;
            if( sqliteDb instanceof SQLiteDatabase == false )
            {
                sqliteDb.execSQL( "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7253a778309941cdf063eac3817e54ef')" );
            }
            else
            {
                NBSSQLiteInstrumentation.execSQL( sqliteDb ,  "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7253a778309941cdf063eac3817e54ef')" );
            }
        }
        else
        {
            NBSSQLiteInstrumentation.execSQL( (SQLiteDatabase)(Object)db , "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7253a778309941cdf063eac3817e54ef')" );
        }
    }

    @Override
    public h_2.b b( b db )
    {
        final HashMap<String, c_2.a> _columnsApp = new HashMap<String, c_2.a>(8);
        // These entries must mirror the CREATE TABLE in a: the same names and types, NOT NULL on
        // tag, appPackageSize and createDate, and tag at primary-key place 1. Editing only one
        // side can make b report a mismatch.
        _columnsApp.put("tag", new c_2.a("tag", "TEXT", true, 1, null, 1));
        _columnsApp.put("appName", new c_2.a("appName", "TEXT", false, 0, null, 1));
        _columnsApp.put("md5", new c_2.a("md5", "TEXT", false, 0, null, 1));
        _columnsApp.put("appPackageDownloadUrl", new c_2.a("appPackageDownloadUrl", "TEXT", false, 0, null, 1));
        _columnsApp.put("appPackageSize", new c_2.a("appPackageSize", "INTEGER", true, 0, null, 1));
        _columnsApp.put("homePage", new c_2.a("homePage", "TEXT", false, 0, null, 1));
        _columnsApp.put("detailPage", new c_2.a("detailPage", "TEXT", false, 0, null, 1));
        _columnsApp.put("createDate", new c_2.a("createDate", "INTEGER", true, 0, null, 1));
        final HashSet<c_2.b> _foreignKeysApp = new HashSet<c_2.b>(0);
        final HashSet<c_2.d_2> _indicesApp = new HashSet<c_2.d_2>(0);
        final c_2 _infoApp = new c_2("app", _columnsApp, _foreignKeysApp, _indicesApp);

        final e.v.a.f.a frameworkDb = (e.v.a.f.a) db;

        // Columns as they exist in the database
        final HashMap<String, c_2.a> existingColumns = new HashMap<String, c_2.a>();
        Cursor columnCursor = frameworkDb.e(new e.v.a.a("PRAGMA table_info(`app`)"));
        try {
            if (columnCursor.getColumnCount() > 0) {
                int nameIndex = columnCursor.getColumnIndex("name");
                int typeIndex = columnCursor.getColumnIndex("type");
                int notNullIndex = columnCursor.getColumnIndex("notnull");
                int pkIndex = columnCursor.getColumnIndex("pk");
                int defaultValueIndex = columnCursor.getColumnIndex("dflt_value");
                while (columnCursor.moveToNext()) {
                    String name = columnCursor.getString(nameIndex);
                    String type = columnCursor.getString(typeIndex);
                    // notnull reads as 0 or 1. pk is the column's 1-based place in the primary key
                    // and 0 for every other column, so tag reads back as 1.
                    boolean notNull = columnCursor.getInt(notNullIndex) != 0;
                    int primaryKeyPosition = columnCursor.getInt(pkIndex);
                    String defaultValue = columnCursor.getString(defaultValueIndex);
                    existingColumns.put(name, new c_2.a(name, type, notNull, primaryKeyPosition, defaultValue, 2));
                }
            }
        } finally {
            // Each cursor is closed in finally, so it is released even when a read throws.
            columnCursor.close();
        }

        // Foreign keys as they exist in the database; only the first row of each key (seq == 0) starts a new entry
        final HashSet<c_2.b> existingForeignKeys = new HashSet<c_2.b>();
        Cursor foreignKeyCursor = frameworkDb.e(new e.v.a.a("PRAGMA foreign_key_list(`app`)"));
        try {
            int idIndex = foreignKeyCursor.getColumnIndex("id");
            int seqIndex = foreignKeyCursor.getColumnIndex("seq");
            int tableIndex = foreignKeyCursor.getColumnIndex("table");
            int onDeleteIndex = foreignKeyCursor.getColumnIndex("on_delete");
            int onUpdateIndex = foreignKeyCursor.getColumnIndex("on_update");
            List<c_2.c_3> mappings = c_2.a(foreignKeyCursor);
            int count = foreignKeyCursor.getCount();
            for (int i = 0; i < count; i++) {
                // Rows are reached by position because the cursor has already been passed to
                // c_2.a. This way the loop does not depend on where that call left the cursor.
                foreignKeyCursor.moveToPosition(i);
                if (foreignKeyCursor.getInt(seqIndex) != 0) {
                    continue;
                }
                int id = foreignKeyCursor.getInt(idIndex);
                ArrayList<String> fromColumns = new ArrayList<String>();
                ArrayList<String> toColumns = new ArrayList<String>();
                // A key spanning several columns appears as several rows with the same id. All
                // mappings with that id are gathered into one entry, in list order.
                for (c_2.c_3 mapping : mappings) {
                    if (mapping.a == id) {
                        fromColumns.add(mapping.c);
                        toColumns.add(mapping.d);
                    }
                }
                existingForeignKeys.add(new c_2.b(foreignKeyCursor.getString(tableIndex), foreignKeyCursor.getString(onDeleteIndex),
                        foreignKeyCursor.getString(onUpdateIndex), fromColumns, toColumns));
            }
        } finally {
            foreignKeyCursor.close();
        }

        // Indices created by statements; stays null if they can't be read completely
        HashSet<c_2.d_2> existingIndices = null;
        Cursor indexCursor = frameworkDb.e(new e.v.a.a("PRAGMA index_list(`app`)"));
        try {
            int nameIndex = indexCursor.getColumnIndex("name");
            int originIndex = indexCursor.getColumnIndex("origin");
            int uniqueIndex = indexCursor.getColumnIndex("unique");
            // If any of these columns is missing, existingIndices stays null rather than becoming
            // an empty set.
            if (nameIndex != -1 && originIndex != -1 && uniqueIndex != -1) {
                HashSet<c_2.d_2> indices = new HashSet<c_2.d_2>();
                while (indexCursor.moveToNext()) {
                    // Only indices made by CREATE INDEX (origin "c") are compared. The index
                    // SQLite builds for the TEXT primary key on tag has origin "pk", so it is
                    // skipped and never appears as an extra index.
                    if (!"c".equals(indexCursor.getString(originIndex))) {
                        continue;
                    }
                    c_2.d_2 index = c_2.b(frameworkDb, indexCursor.getString(nameIndex),
                            indexCursor.getInt(uniqueIndex) == 1);
                    if (index == null) {
                        indices = null;
                        break;
                    }
                    indices.add(index);
                }
                existingIndices = indices;
            }
        } finally {
            indexCursor.close();
        }

        final c_2 _existingApp = new c_2("app", existingColumns, existingForeignKeys, existingIndices);
        // A mismatch is returned rather than thrown. The message carries both the expected and the
        // found description, so the differing column, key or index can be seen.
        if (!_infoApp.equals(_existingApp)) {
            return new h_2.b(false, "app(cn.elvomex.app.AppInfo).\n"
                    + " Expected:\n" + _infoApp + "\n"
                    + " Found:\n" + _existingApp);
        }
        return new h_2.b(true, null);
    }

    public final   AppDatabase_Impl  database;

}
