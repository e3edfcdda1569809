package com.tencent.assistant.thumbnailCache;

/**
 * 缩略图请求的结果（ShareEngine 实现）
 */
public interface ThumbnailListener {

    void thumbnailRequestCompleted(ThumbnailEntry entry);

    void thumbnailRequestFailed(ThumbnailEntry entry);
}
