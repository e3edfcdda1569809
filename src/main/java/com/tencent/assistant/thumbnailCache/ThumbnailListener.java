package com.tencent.assistant.thumbnailCache;

/**
 * The result of a thumbnail request (implemented by ShareEngine).
 */
public interface ThumbnailListener {

    void thumbnailRequestCompleted(ThumbnailEntry entry);

    void thumbnailRequestFailed(ThumbnailEntry entry);
}
