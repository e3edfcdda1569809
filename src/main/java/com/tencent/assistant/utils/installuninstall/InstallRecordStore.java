package com.tencent.assistant.utils.installuninstall;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.assistant.db.AstDbHelper;

/**
 * Records of apps handed to the system install and uninstall screens, kept in the app database's install_record table.
 */
public class InstallRecordStore {

    private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS install_record (packageName TEXT PRIMARY KEY, appName TEXT, time INTEGER)";

    public void put(String packageName, String appName) {
        ContentValues values = new ContentValues();
        values.put("packageName", packageName);
        values.put("appName", appName);
        values.put("time", System.currentTimeMillis());
        AstDbHelper.getInstance().getDatabase(CREATE_TABLE).insertWithOnConflict("install_record", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
