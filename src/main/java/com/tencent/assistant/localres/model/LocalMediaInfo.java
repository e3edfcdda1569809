/*
 * Holds one media record as public fields with no methods or checks; code that fills it sets the
 * fields directly, and any field left unset keeps Java's default of null, 0 or false.
 */
package com.tencent.assistant.localres.model;

/** A video or audio file on the phone, as the media store describes it. */
public class LocalMediaInfo {
    public int id;
    public String path;
    public String title;
    public String displayName;
    public long size;
    public String titleSortKey;
    public long dateAdded;
    public long dateModified;
    public String mimeType;
    public int duration;
    public String artist;
    public String artistKey;
    public String composer;
    public String album;
    public String albumKey;
    public String albumId;
    public int year;
    public boolean isMusic;
    public boolean isPodcast;
    public boolean isRingtone;
    public boolean isAlarm;
    public boolean isNotification;
    public String resolution;
    public boolean isPrivate;
    public String tags;
    public String category;
    public String language;
    /**
     * An unset coordinate reads 0.0, itself a real position, so 0.0 alone cannot mean that no
     * location was recorded.
     */
    public double latitude;
    public double longitude;
    public long dateTaken;
}
