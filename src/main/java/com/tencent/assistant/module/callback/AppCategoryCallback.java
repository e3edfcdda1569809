package com.tencent.assistant.module.callback;

import java.util.List;

/**
 * 接收全部分类（AppCategory）；errorCode 不为 0 时 categories 为 null
 */
public interface AppCategoryCallback extends BaseCallback {

    void onCategoryLoaded(int seq, int errorCode, List categories);
}
