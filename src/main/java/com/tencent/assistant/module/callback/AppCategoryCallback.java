package com.tencent.assistant.module.callback;

import java.util.List;

/**
 * Receives all categories (AppCategory); categories is null when errorCode is not 0.
 */
public interface AppCategoryCallback extends BaseCallback {

    void onCategoryLoaded(int seq, int errorCode, List categories);
}
