package com.tencent.assistant.localres.model;

/** A picture on the phone: its media store id, file and thumbnail. */
public class LocalMediaItem {
    public int mediaId;
    public String filePath;
    public String thumbnailPath;
}
