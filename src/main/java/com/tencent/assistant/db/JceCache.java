package com.tencent.assistant.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.protocol.JceEncoder;
import com.tencent.assistant.utils.JceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores JCE structs (or lists of structs) by key in the database's jce_cache table. A key can belong to a group, and a
 * whole group is cleared together; ungrouped keys are in group "".
 */
public class JceCache {

    private static final String TABLE = "jce_cache";

    private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS jce_cache (cache_key TEXT PRIMARY KEY,"
            + " cache_group TEXT NOT NULL, data BLOB)";

    public static JceStruct read(String key, Class<? extends JceStruct> cls) {
        return readGrouped(key, "", cls);
    }

    public static void write(String key, JceStruct struct) {
        writeGrouped(key, "", struct);
    }

    /** Returns null when nothing was stored, the group does not match, or it cannot be decoded. */
    public static JceStruct readGrouped(String key, String group, Class<? extends JceStruct> cls) {
        return JceUtils.bytesToJce(query(key, group), cls);
    }

    /** Writing the same key again replaces the old value and moves it to the new group. */
    public static void writeGrouped(String key, String group, JceStruct struct) {
        put(key, group, JceEncoder.toBytes(struct));
    }

    /** A list whose elements are all cls; returns null when nothing was stored or it cannot be decoded. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static List readList(String key, Class<? extends JceStruct> cls) {
        byte[] data = query(key, "");
        if (data == null) {
            return null;
        }
        try {
            ArrayList template = new ArrayList();
            template.add(cls.newInstance());
            return (List) new JceInputStream(data).read((Object) template, 0, true);
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressWarnings("rawtypes")
    public static boolean writeList(String key, List list) {
        JceOutputStream out = new JceOutputStream();
        out.write(list, 0);
        return put(key, "", out.toByteArray());
    }

    /** Deletes this key; also returns true when the key did not exist. */
    public static boolean delete(String key) {
        db().delete(TABLE, "cache_key=?", new String[]{key});
        return true;
    }

    public static void clearGroup(String group) {
        db().delete(TABLE, "cache_group=?", new String[]{group});
    }

    /** Clears all grouped keys; ungrouped ones stay. */
    public static void clearAllGroups() {
        db().delete(TABLE, "cache_group<>?", new String[]{""});
    }

    private static SQLiteDatabase db() {
        return AstDbHelper.getInstance().getDatabase(CREATE_TABLE);
    }

    private static byte[] query(String key, String group) {
        Cursor cursor = db().query(TABLE, new String[]{"data"}, "cache_key=? AND cache_group=?", new String[]{key, group},
                null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getBlob(0) : null;
        } finally {
            cursor.close();
        }
    }

    private static boolean put(String key, String group, byte[] data) {
        ContentValues values = new ContentValues();
        values.put("cache_key", key);
        values.put("cache_group", group);
        values.put("data", data);
        return db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }
}
