package com.tencent.assistant.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.qq.AppService.AstApp;

/**
 * The app's database. Each table creates itself with CREATE TABLE IF NOT EXISTS on first use.
 */
public class AstDbHelper extends SQLiteOpenHelper {

    private static AstDbHelper sInstance;

    private AstDbHelper() {
        super(AstApp.self(), "appstore.db", null, 1);
    }

    public static synchronized AstDbHelper getInstance() {
        if (sInstance == null) {
            sInstance = new AstDbHelper();
        }
        return sInstance;
    }

    /** Creates the table (left alone if it exists), then returns the writable database. */
    public SQLiteDatabase getDatabase(String createTableSql) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(createTableSql);
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
