package com.tencent.assistant.thumbnailCache;

/**
 * Load results of ThumbnailCache, called back on the main thread.
 */
public interface ThumbnailCallback {

    void onLoadSucceed(ThumbnailEntry entry);

    void onLoadFailed(ThumbnailEntry entry);
}
