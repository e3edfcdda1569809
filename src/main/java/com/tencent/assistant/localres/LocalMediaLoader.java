/*
 * Builds the media list for LocalMediaBase from MediaStore. scanMedia rebuilds mediaList from
 * videos on external and internal storage, then audio on external storage, with each group sorted
 * newest-added first, and hands the result to notifyMediaLoaded. queryVideo and queryAudio turn
 * cursor rows with a positive duration into LocalMediaInfo objects and close the cursor
 * themselves, while sortByDateAdded orders a group in place. Videos come before audio in the final
 * list.
 */
package com.tencent.assistant.localres;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.assistant.localres.model.LocalMediaInfo;
import com.tencent.assistant.utils.StringHelper;

import java.util.ArrayList;

public class LocalMediaLoader extends LocalMediaBase {

    public LocalMediaLoader(Context context) {
        super(context);
        mediaType = 6;
    }

    @Override
    protected void scanMedia() {
        // Cleared first so a repeated scan replaces the previous results instead of appending to
        // them.
        mediaList.clear();

        ArrayList<LocalMediaInfo> allList = new ArrayList<LocalMediaInfo>();
        // Both video volumes are merged before sorting, so external and internal videos interleave
        // by date added rather than staying grouped by volume.
        ArrayList<LocalMediaInfo> queryVideo = queryVideo(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        allList.addAll(queryVideo);
        ArrayList<LocalMediaInfo> queryVideo2 = queryVideo(MediaStore.Video.Media.INTERNAL_CONTENT_URI);
        allList.addAll(queryVideo2);
        sortByDateAdded(allList);
        mediaList.addAll(allList);

        ArrayList<LocalMediaInfo> audioList = new ArrayList<LocalMediaInfo>();
        // Audio is read only from the external volume; internal audio is not listed.
        ArrayList<LocalMediaInfo> queryAudio = queryAudio(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        audioList.addAll(queryAudio);
        sortByDateAdded(audioList);
        // Appending after the videos keeps the two groups apart: the audio block is sorted on its
        // own, so an audio file newer than every video still follows them.
        mediaList.addAll(audioList);

        notifyMediaLoaded(this, mediaList, true);
    }

    /**
     * Bubble sort into descending dateAdded, in place. Example: dates [100, 300, 200]; the first
     * pass swaps to [300, 100, 200] then [300, 200, 100]; the second pass finds nothing to swap
     * and stops early.
     */
    private void sortByDateAdded(ArrayList<LocalMediaInfo> list) {
        int size = list.size();
        // After pass j the j smallest dates sit at the end, which is why the inner loop stops at
        // size - j; lists of size 0 or 1 skip the loop entirely.
        for (int j = 1; j < size; j++) {
            boolean swap = false;
            for (int i = 0; i < size - j; i++) {
                // Only a strictly older date moves forward, so items with equal dateAdded keep
                // their query order (date_modified descending).
                if (list.get(i).dateAdded < list.get(i + 1).dateAdded) {
                    LocalMediaInfo temp = list.get(i);
                    list.set(i, list.get(i + 1));
                    list.set(i + 1, temp);
                    swap = true;
                }
            }
            // A pass without swaps means the list is already ordered.
            if (!swap) {
                break;
            }
        }
    }

    /**
     * Synchronized on the loader, so this and queryVideo never run at the same time on one
     * instance.
     */
    private synchronized ArrayList<LocalMediaInfo> queryAudio(Uri uri) {
        ArrayList<LocalMediaInfo> items = new ArrayList<LocalMediaInfo>();
        Cursor cursor = null;
        try {
            // Rows with a zero or negative duration are left out; the date_modified order is later
            // overridden by scanMedia's sort on date added.
            String where = "duration> 0";
            String sort = "date_modified DESC";
            cursor = context.getContentResolver().query(uri, null, where, null, sort);
            // A null cursor or an empty result yields an empty list.
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws when a column is absent; that is caught below, so
                // one missing required column gives an empty list for the whole volume.
                int idIndex = cursor.getColumnIndexOrThrow("_id");
                int daIndex = cursor.getColumnIndexOrThrow("_data");
                int titleIndex = cursor.getColumnIndexOrThrow("title");
                int displayNameIndex = cursor.getColumnIndexOrThrow("_display_name");
                int sizeIndex = cursor.getColumnIndexOrThrow("_size");
                int dateAddedIndex = cursor.getColumnIndexOrThrow("date_added");
                int dateModifiedIndex = cursor.getColumnIndexOrThrow("date_modified");
                int mimeTypeIndex = cursor.getColumnIndexOrThrow("mime_type");

                int durationIndex = cursor.getColumnIndexOrThrow("duration");
                int artistIndex = cursor.getColumnIndexOrThrow("artist");
                int artistKeyIndex = cursor.getColumnIndexOrThrow("artist_key");
                int composerIndex = cursor.getColumnIndexOrThrow("composer");
                int albumIndex = cursor.getColumnIndexOrThrow("album");
                int albumKeyIndex = cursor.getColumnIndexOrThrow("album_key");
                int albumIdIndex = cursor.getColumnIndexOrThrow("album_id");
                int yearIndex = cursor.getColumnIndexOrThrow("year");
                int isMusicIndex = cursor.getColumnIndexOrThrow("is_music");
                // is_podcast alone is optional: getColumnIndex returns -1 when it is absent, and
                // the flag is then left unset.
                int isPodcastIndex = cursor.getColumnIndex("is_podcast");
                int isRingtoneIndex = cursor.getColumnIndexOrThrow("is_ringtone");
                int isAlarmIndex = cursor.getColumnIndexOrThrow("is_alarm");
                int isNotificationIndex = cursor.getColumnIndexOrThrow("is_notification");
                do {
                    LocalMediaInfo info = new LocalMediaInfo();
                    info.id = cursor.getInt(idIndex);
                    info.path = cursor.getString(daIndex);
                    info.title = cursor.getString(titleIndex);
                    info.displayName = cursor.getString(displayNameIndex);
                    info.size = cursor.getLong(sizeIndex);
                    // The sort key is derived from the title by StringHelper.getSortKey, once per
                    // row.
                    info.titleSortKey = StringHelper.getSortKey(info.title);
                    info.dateAdded = cursor.getLong(dateAddedIndex);
                    info.dateModified = cursor.getLong(dateModifiedIndex);
                    info.mimeType = cursor.getString(mimeTypeIndex);

                    info.duration = cursor.getInt(durationIndex);
                    info.artist = cursor.getString(artistIndex);
                    info.artistKey = cursor.getString(artistKeyIndex);
                    info.composer = cursor.getString(composerIndex);
                    info.album = cursor.getString(albumIndex);
                    info.albumKey = cursor.getString(albumKeyIndex);
                    info.albumId = cursor.getString(albumIdIndex);
                    info.year = cursor.getInt(yearIndex);
                    // Flag columns count as true only when they hold 1.
                    info.isMusic = 1 == cursor.getInt(isMusicIndex);
                    if (isPodcastIndex != -1)
                        info.isPodcast = 1 == cursor.getInt(isPodcastIndex);
                    info.isRingtone = 1 == cursor.getInt(isRingtoneIndex);
                    info.isAlarm = 1 == cursor.getInt(isAlarmIndex);
                    info.isNotification = 1 == cursor.getInt(isNotificationIndex);

                    items.add(info);

                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {

        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null)
                cursor.close();
        }
        // An exception raised mid-loop ends the read without a trace; the rows already added are
        // still returned.
        return items;
    }

    private synchronized ArrayList<LocalMediaInfo> queryVideo(Uri uri) {
        ArrayList<LocalMediaInfo> items = new ArrayList<LocalMediaInfo>();
        Cursor cursor = null;
        try {
            String where = "duration> 0";
            String sort = "date_modified DESC";
            // Same filter and order as queryAudio; only the columns read below differ.
            cursor = context.getContentResolver().query(uri, null, where, null, sort);
            if (cursor != null && cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndexOrThrow("_id");
                int daIndex = cursor.getColumnIndexOrThrow("_data");
                int titleIndex = cursor.getColumnIndexOrThrow("title");
                int displayNameIndex = cursor.getColumnIndexOrThrow("_display_name");
                int sizeIndex = cursor.getColumnIndexOrThrow("_size");
                int dateAddedIndex = cursor.getColumnIndexOrThrow("date_added");
                int dateModifiedIndex = cursor.getColumnIndexOrThrow("date_modified");
                int mimeTypeIndex = cursor.getColumnIndexOrThrow("mime_type");

                int durationIndex = cursor.getColumnIndexOrThrow("duration");
                int artistIndex = cursor.getColumnIndexOrThrow("artist");
                int albumIndex = cursor.getColumnIndexOrThrow("album");
                int resolutionIndex = cursor.getColumnIndexOrThrow("resolution");
                int descriptionIndex = cursor.getColumnIndexOrThrow("description");
                int isPrivateIndex = cursor.getColumnIndexOrThrow("isprivate");
                int tagsIndex = cursor.getColumnIndexOrThrow("tags");
                int categoryIndex = cursor.getColumnIndexOrThrow("category");
                int languageIndex = cursor.getColumnIndexOrThrow("language");
                int latitudeIndex = cursor.getColumnIndexOrThrow("latitude");
                int longitudeIndex = cursor.getColumnIndexOrThrow("longitude");
                int datetakenIndex = cursor.getColumnIndexOrThrow("datetaken");

                do {
                    LocalMediaInfo info = new LocalMediaInfo();
                    info.id = cursor.getInt(idIndex);
                    info.path = cursor.getString(daIndex);
                    info.title = cursor.getString(titleIndex);
                    info.displayName = cursor.getString(displayNameIndex);
                    info.size = cursor.getLong(sizeIndex);
                    info.titleSortKey = StringHelper.getSortKey(info.title);
                    info.dateAdded = cursor.getLong(dateAddedIndex);
                    info.dateModified = cursor.getLong(dateModifiedIndex);
                    info.mimeType = cursor.getString(mimeTypeIndex);

                    info.duration = cursor.getInt(durationIndex);
                    info.artist = cursor.getString(artistIndex);
                    info.album = cursor.getString(albumIndex);
                    info.resolution = cursor.getString(resolutionIndex);
                    // for videos the description replaces the display name read above
                    info.displayName = cursor.getString(descriptionIndex);
                    info.isPrivate = 1 == cursor.getInt(isPrivateIndex);
                    info.tags = cursor.getString(tagsIndex);
                    info.category = cursor.getString(categoryIndex);
                    info.language = cursor.getString(languageIndex);
                    info.latitude = cursor.getDouble(latitudeIndex);
                    info.longitude = cursor.getDouble(longitudeIndex);
                    info.dateTaken = cursor.getLong(datetakenIndex);

                    items.add(info);
                } while (cursor.moveToNext());
            }
        } catch (Throwable e) {
            // Failures are only printed; as with audio, the rows read before the failure are
            // returned.
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return items;
    }

}
