package com.tencent.assistant.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.qq.AppService.AstApp;

/**
 * 应用的数据库。各个表在第一次使用时用 CREATE TABLE IF NOT EXISTS 建自己的表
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

    /** 建表（已存在时不动）后返回可写的数据库 */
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
