/*
 * Appends one row per smart card show or click event, and reads or prunes the rows by time. insert
 * never replaces, so rows pile up until deleteBefore removes old ones. Booleans are stored as 0 or
 * 1 and read back as a nonzero test.
 */
package com.tencent.assistant.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.assistant.db.AstDbHelper;
import com.tencent.assistant.model.smartcard.StatRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Table of smart card show/click records; times are in seconds.
 */
public class StatDao {

    private static final String TABLE = "smart_card_stat";
    private static final String CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, position INTEGER, shown INTEGER,"
            + " clicked INTEGER, time INTEGER)";

    /**
     * The CREATE statement runs before the database is returned, so every method works on a fresh
     * install.
     */
    private SQLiteDatabase db() {
        return AstDbHelper.getInstance().getDatabase(CREATE);
    }

    public long insert(StatRecord record) {
        ContentValues values = new ContentValues();
        values.put("type", record.type);
        values.put("position", record.position);
        values.put("shown", record.shown ? 1 : 0);
        values.put("clicked", record.clicked ? 1 : 0);
        values.put("time", record.time);
        // Returns the new row id, or -1 when SQLite's insert fails.
        return db().insert(TABLE, null, values);
    }

    /**
     * Reads all records in time order.
     */
    public List<StatRecord> loadAll() {
        List<StatRecord> list = new ArrayList<StatRecord>();
        // Ascending by time, so the oldest record comes first; records with equal times have no
        // defined order.
        Cursor c = db().query(TABLE, new String[] { "type", "position", "shown", "clicked", "time" },
                null, null, null, null, "time");
        try {
            while (c.moveToNext()) {
                StatRecord record = new StatRecord();
                record.type = c.getInt(0);
                record.position = c.getInt(1);
                record.shown = c.getInt(2) != 0;
                record.clicked = c.getInt(3) != 0;
                record.time = c.getLong(4);
                list.add(record);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Deletes the records before time (in seconds) and returns how many were deleted.
     */
    public int deleteBefore(long time) {
        // Strict less-than, so a record exactly at the cutoff is kept: with time 1000, a record at
        // 999 is deleted and one at 1000 stays. The string argument is compared as a number
        // because the column has INTEGER affinity.
        return db().delete(TABLE, "time < ?", new String[] { String.valueOf(time) });
    }
}
