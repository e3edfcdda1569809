package com.tencent.assistant.thumbnailCache;

/**
 * ThumbnailCache 的加载结果，在主线程回调
 */
public interface ThumbnailCallback {

    void onLoadSucceed(ThumbnailEntry entry);

    void onLoadFailed(ThumbnailEntry entry);
}
