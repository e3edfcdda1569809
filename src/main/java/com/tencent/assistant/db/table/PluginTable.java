/*
 * Keeps the server-sent plugin list as one row per plugin_id, with each PluginAppInfo field mapped
 * to its own column. save works as an upsert: plugin_id is the primary key, so CONFLICT_REPLACE
 * swaps in the whole new row. queryAll rebuilds every object ordered by display_order, and delete
 * removes a single id. Each access goes through getDb, which creates the table if it is missing.
 */
package com.tencent.assistant.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.assistant.db.AstDbHelper;
import com.tencent.assistant.model.PluginAppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Plugin list table: plugins sent by the server, one row per pluginId.
 */
public class PluginTable {

    private static final String TABLE = "plugin_list";

    private static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE + " ("
            + "plugin_id INTEGER PRIMARY KEY, package_name TEXT, version INTEGER, title TEXT, description TEXT, "
            + "icon_url TEXT, download_url TEXT, file_size INTEGER, file_md5 TEXT, min_api_level INTEGER, "
            + "min_host_version INTEGER, max_host_version INTEGER, entry_class TEXT, update_time INTEGER, "
            + "display_order INTEGER, name TEXT, launch_type INTEGER)";

    /**
     * Runs CREATE_SQL before returning the database, so the table exists before any query.
     */
    private SQLiteDatabase getDb() {
        return AstDbHelper.getInstance().getDatabase(CREATE_SQL);
    }

    /** All plugins, sorted by displayOrder. */
    public List<PluginAppInfo> queryAll() {
        List<PluginAppInfo> list = new ArrayList<PluginAppInfo>();
        // Selects all columns, ascending by display_order; plugins with equal display_order have
        // no defined order between them.
        Cursor c = getDb().query(TABLE, null, null, null, null, null, "display_order");
        try {
            while (c.moveToNext()) {
                PluginAppInfo p = new PluginAppInfo();
                // Each name must match CREATE_SQL exactly, since getColumnIndex returns -1 for an
                // unknown column and reading index -1 fails.
                p.pluginId = c.getInt(c.getColumnIndex("plugin_id"));
                p.packageName = c.getString(c.getColumnIndex("package_name"));
                p.version = c.getInt(c.getColumnIndex("version"));
                p.title = c.getString(c.getColumnIndex("title"));
                p.description = c.getString(c.getColumnIndex("description"));
                p.iconUrl = c.getString(c.getColumnIndex("icon_url"));
                p.downloadUrl = c.getString(c.getColumnIndex("download_url"));
                // file_size and update_time are read with getLong so values beyond the int range
                // survive the round trip.
                p.fileSize = c.getLong(c.getColumnIndex("file_size"));
                p.fileMd5 = c.getString(c.getColumnIndex("file_md5"));
                p.minApiLevel = c.getInt(c.getColumnIndex("min_api_level"));
                p.minHostVersion = c.getInt(c.getColumnIndex("min_host_version"));
                p.maxHostVersion = c.getInt(c.getColumnIndex("max_host_version"));
                p.entryClass = c.getString(c.getColumnIndex("entry_class"));
                p.updateTime = c.getLong(c.getColumnIndex("update_time"));
                p.displayOrder = c.getInt(c.getColumnIndex("display_order"));
                p.name = c.getString(c.getColumnIndex("name"));
                p.launchType = c.getInt(c.getColumnIndex("launch_type"));
                list.add(p);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** Inserts, or overwrites by pluginId. */
    public void save(PluginAppInfo p) {
        ContentValues v = new ContentValues();
        v.put("plugin_id", p.pluginId);
        v.put("package_name", p.packageName);
        v.put("version", p.version);
        v.put("title", p.title);
        v.put("description", p.description);
        v.put("icon_url", p.iconUrl);
        v.put("download_url", p.downloadUrl);
        v.put("file_size", p.fileSize);
        v.put("file_md5", p.fileMd5);
        v.put("min_api_level", p.minApiLevel);
        v.put("min_host_version", p.minHostVersion);
        v.put("max_host_version", p.maxHostVersion);
        v.put("entry_class", p.entryClass);
        v.put("update_time", p.updateTime);
        v.put("display_order", p.displayOrder);
        v.put("name", p.name);
        v.put("launch_type", p.launchType);
        // Replacing by primary key rewrites every column, so a field left unset on p overwrites
        // what was stored.
        getDb().insertWithOnConflict(TABLE, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void delete(int pluginId) {
        // Deleting an id that has no row removes nothing and raises no error.
        getDb().delete(TABLE, "plugin_id = ?", new String[] {String.valueOf(pluginId)});
    }
}
