package com.tencent.assistant.manager.smartcard;

/**
 * 卡片被展示、被点击时由卡片视图通知
 */
public interface StatusListener {

    void recordShow(int type, int position);

    void recordClick(int type, int position);
}
