package com.tencent.assistant.thumbnailCache;

import android.graphics.Bitmap;

/**
 * 一张缩略图：图片地址和加载到的 Bitmap（加载失败时为 null）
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
