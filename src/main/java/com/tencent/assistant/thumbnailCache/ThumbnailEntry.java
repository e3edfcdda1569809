package com.tencent.assistant.thumbnailCache;

import android.graphics.Bitmap;

/**
 * A thumbnail: the image URL and the loaded Bitmap (null when loading failed).
 */
public class ThumbnailEntry {

    public Bitmap bitmap;
    private final String url;

    public ThumbnailEntry(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
