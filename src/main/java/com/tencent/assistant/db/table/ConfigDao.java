/*
 * Maps ConfigEntry objects to rows of one table, which db() creates on demand through
 * AstDbHelper.getDatabase. The UNIQUE constraint on type is what makes insert act as an upsert: a
 * second entry with the same type conflicts, and CONFLICT_REPLACE deletes the old row before
 * inserting, so the row gets a new _id. loadAll reads every row back into fresh entries with no
 * ORDER BY.
 */
package com.tencent.assistant.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.assistant.db.AstDbHelper;
import com.tencent.assistant.model.smartcard.ConfigEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Smart card config table: one row per card type.
 */
public class ConfigDao {

    private static final String TABLE = "smart_card_config";
    private static final String CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER UNIQUE, name TEXT, daily_limit INTEGER,"
            + " weekly_limit INTEGER, min_items INTEGER, weight INTEGER, opt INTEGER)";

    /**
     * The CREATE statement runs before the database is returned, so no method here depends on the
     * table already existing.
     */
    private SQLiteDatabase db() {
        return AstDbHelper.getInstance().getDatabase(CREATE);
    }

    /**
     * Saves a config, replacing the old one of the same type; returns the row id, -1 on failure.
     */
    public long insert(ConfigEntry entry) {
        ContentValues values = new ContentValues();
        values.put("type", entry.type);
        values.put("name", entry.name);
        values.put("daily_limit", entry.dailyLimit);
        values.put("weekly_limit", entry.weeklyLimit);
        values.put("min_items", entry.minItems);
        values.put("weight", entry.weight);
        values.put("opt", entry.option);
        return db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<ConfigEntry> loadAll() {
        List<ConfigEntry> list = new ArrayList<ConfigEntry>();
        // The column order of this projection must match indexes 0 to 6 read below; adding a
        // column means changing both.
        Cursor c = db().query(TABLE, new String[] { "type", "name", "daily_limit", "weekly_limit", "min_items", "weight", "opt" },
                null, null, null, null, null);
        try {
            while (c.moveToNext()) {
                ConfigEntry entry = new ConfigEntry();
                entry.type = c.getInt(0);
                entry.name = c.getString(1);
                entry.dailyLimit = c.getInt(2);
                entry.weeklyLimit = c.getInt(3);
                entry.minItems = c.getInt(4);
                entry.weight = c.getInt(5);
                entry.option = c.getInt(6);
                list.add(entry);
            }
        } finally {
            c.close();
        }
        // With no rows the list is empty, never null.
        return list;
    }
}
