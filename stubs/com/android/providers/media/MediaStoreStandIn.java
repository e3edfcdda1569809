// Stand-in: the phone's media store (the host's content provider, which Robolectric lacks), for running and testing
// the app here. It keeps the external store's pictures, video and audio in a SQLite table each; the internal store
// and thumbnails are empty.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.Arrays;
import java.util.List;

/** content://media/external/{images,video,audio}/media: rows as the phone's media scanner adds them. */
public class MediaStoreStandIn extends ContentProvider {

    private static final List<String> TABLES = Arrays.asList("images", "video", "audio");
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        String common = "_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, _display_name TEXT, _size INTEGER, date_added INTEGER,"
                + " date_modified INTEGER, mime_type TEXT";
        db.execSQL("CREATE TABLE images (" + common + ")");
        db.execSQL("CREATE TABLE video (" + common + ", duration INTEGER, artist TEXT, album TEXT, resolution TEXT, description TEXT,"
                + " isprivate INTEGER, tags TEXT, category TEXT, language TEXT, latitude REAL, longitude REAL, datetaken INTEGER)");
        db.execSQL("CREATE TABLE audio (" + common + ", duration INTEGER, artist TEXT, artist_key TEXT, composer TEXT, album TEXT,"
                + " album_key TEXT, album_id TEXT, year INTEGER, is_music INTEGER, is_podcast INTEGER, is_ringtone INTEGER,"
                + " is_alarm INTEGER, is_notification INTEGER)");
        return true;
    }

    /** The table of an external store's media uri, else null. */
    private static String table(Uri uri) {
        List<String> path = uri.getPathSegments();
        return path.size() == 3 && path.get(0).equals("external") && path.get(2).equals("media") && TABLES.contains(path.get(1))
                ? path.get(1) : null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        return table(uri) == null ? null : db.query(table(uri), projection, selection, args, null, null, sort);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return table(uri) == null ? null : ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
