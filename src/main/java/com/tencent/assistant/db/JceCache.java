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
 * 把 JCE 结构（或结构的列表）按键存进数据库的 jce_cache 表。键可以归到一个组里，整组一起清掉；
 * 不分组的键在组 "" 里。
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

    /** 没有存过、组不对或解不出时返回 null */
    public static JceStruct readGrouped(String key, String group, Class<? extends JceStruct> cls) {
        return JceUtils.bytesToJce(query(key, group), cls);
    }

    /** 同一个键再写就替换原来的，也换到新的组 */
    public static void writeGrouped(String key, String group, JceStruct struct) {
        put(key, group, JceEncoder.toBytes(struct));
    }

    /** 元素都是 cls 的列表；没有存过或解不出时返回 null */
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

    /** 删掉这个键；键本来就没有时也返回 true */
    public static boolean delete(String key) {
        db().delete(TABLE, "cache_key=?", new String[]{key});
        return true;
    }

    public static void clearGroup(String group) {
        db().delete(TABLE, "cache_group=?", new String[]{group});
    }

    /** 清掉所有分了组的键，不分组的留下 */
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
