package app.db;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import cn.elvomex.db.AppDatabase_Impl;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Creates the `app` table and the master table, and checks the open database against the expected
 * `app` layout.
 */
@NBSInstrumented
public  class AppDatabaseCallback extends RoomOpenHelper.Delegate
{
    public AppDatabaseCallback( AppDatabase_Impl database , int version  )
    {
        super( version );
        this.database = database;
    }

    @Override
    public void createAllTables( SupportSQLiteDatabase db )
    {
        // IF NOT EXISTS lets this statement run against a file that already has the table
        // without raising an error.
        db.execSQL( "CREATE TABLE IF NOT EXISTS `app` (`tag` TEXT NOT NULL, `appName` TEXT, `md5` TEXT, `appPackageDownloadUrl` TEXT, `appPackageSize` INTEGER NOT NULL, `homePage` TEXT, `detailPage` TEXT, `createDate` INTEGER NOT NULL, PRIMARY KEY(`tag`))" );

        // The master table must exist before the INSERT below writes into it, so this block has to
        // stay ahead of that one.
        db.execSQL( "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)" );

        // INSERT OR REPLACE on the fixed id 42 keeps a single row. Running this again replaces the
        // stored identity_hash instead of adding a second row.
        db.execSQL( "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7253a778309941cdf063eac3817e54ef')" );
    }

    @Override
    public void dropAllTables( SupportSQLiteDatabase db )
    {
        db.execSQL( "DROP TABLE IF EXISTS `app`" );
    }

    @Override
    public void onCreate( SupportSQLiteDatabase db )
    {
    }

    @Override
    public void onOpen( SupportSQLiteDatabase db )
    {
        database.onOpen( db );
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema( SupportSQLiteDatabase db )
    {
        final HashMap<String, TableInfo.Column> _columnsApp = new HashMap<String, TableInfo.Column>(8);
        // These entries must mirror the CREATE TABLE in createAllTables: the same names and types, NOT NULL on
        // tag, appPackageSize and createDate, and tag at primary-key place 1. Editing only one
        // side can make onValidateSchema report a mismatch.
        _columnsApp.put("tag", new TableInfo.Column("tag", "TEXT", true, 1, null, 1));
        _columnsApp.put("appName", new TableInfo.Column("appName", "TEXT", false, 0, null, 1));
        _columnsApp.put("md5", new TableInfo.Column("md5", "TEXT", false, 0, null, 1));
        _columnsApp.put("appPackageDownloadUrl", new TableInfo.Column("appPackageDownloadUrl", "TEXT", false, 0, null, 1));
        _columnsApp.put("appPackageSize", new TableInfo.Column("appPackageSize", "INTEGER", true, 0, null, 1));
        _columnsApp.put("homePage", new TableInfo.Column("homePage", "TEXT", false, 0, null, 1));
        _columnsApp.put("detailPage", new TableInfo.Column("detailPage", "TEXT", false, 0, null, 1));
        _columnsApp.put("createDate", new TableInfo.Column("createDate", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysApp = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesApp = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoApp = new TableInfo("app", _columnsApp, _foreignKeysApp, _indicesApp);

        // The table as it exists in the database: columns, foreign keys and created indices
        final TableInfo _existingApp = TableInfo.read(db, "app");
        // A mismatch is returned rather than thrown. The message carries both the expected and the
        // found description, so the differing column, key or index can be seen.
        if (!_infoApp.equals(_existingApp)) {
            return new RoomOpenHelper.ValidationResult(false, "app(cn.elvomex.app.AppInfo).\n"
                    + " Expected:\n" + _infoApp + "\n"
                    + " Found:\n" + _existingApp);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    public final   AppDatabase_Impl  database;

}
