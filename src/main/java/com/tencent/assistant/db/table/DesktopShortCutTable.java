/*
 * Stores DesktopShortCut records as rows with an autoincrement id and reads them back in that id
 * order. No column is unique, so saving the same shortcut twice gives two rows. The action is
 * flattened into the url and url_flag columns and rebuilt as a new ActionUrl on read.
 */
package com.tencent.assistant.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.assistant.db.AstDbHelper;
import com.tencent.assistant.protocol.jce.ActionUrl;
import com.tencent.assistant.protocol.jce.DesktopShortCut;

import java.util.ArrayList;

/**
 * Desktop shortcuts already created, one row per shortcut.
 */
public class DesktopShortCutTable {

    private static final String TABLE = "desktop_shortcut";

    private static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, icon_url TEXT, pkg_name TEXT, channel_id TEXT, app_name TEXT, "
            + "url TEXT, url_flag INTEGER)";

    private SQLiteDatabase getDb() {
        return AstDbHelper.getInstance().getDatabase(CREATE_SQL);
    }

    /** All stored shortcuts, in the order they were saved. */
    public ArrayList<DesktopShortCut> getShortCuts() {
        ArrayList<DesktopShortCut> list = new ArrayList<DesktopShortCut>();
        // A null column list selects every column, so fields are found by name with getColumnIndex
        // rather than by position.
        Cursor c = getDb().query(TABLE, null, null, null, null, null, "_id");
        try {
            while (c.moveToNext()) {
                DesktopShortCut s = new DesktopShortCut();
                s.iconUrl = c.getString(c.getColumnIndex("icon_url"));
                s.pkgName = c.getString(c.getColumnIndex("pkg_name"));
                s.channelId = c.getString(c.getColumnIndex("channel_id"));
                s.appName = c.getString(c.getColumnIndex("app_name"));
                // Every row gets an ActionUrl, so a shortcut saved with a null action comes back
                // with a non-null action holding an empty url and flag 0.
                s.action = new ActionUrl(c.getString(c.getColumnIndex("url")), c.getInt(c.getColumnIndex("url_flag")));
                list.add(s);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** Saves a shortcut. */
    public void save(DesktopShortCut s) {
        ContentValues v = new ContentValues();
        v.put("icon_url", s.iconUrl);
        v.put("pkg_name", s.pkgName);
        v.put("channel_id", s.channelId);
        v.put("app_name", s.appName);
        // A null action is stored as an empty url and flag 0, which lets the read side always
        // build an ActionUrl.
        v.put("url", s.action != null ? s.action.url : "");
        v.put("url_flag", s.action != null ? s.action.flag : 0);
        // Plain insert with no conflict clause, so each call adds a new row.
        getDb().insert(TABLE, null, v);
    }
}
