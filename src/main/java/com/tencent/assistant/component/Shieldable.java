package com.tencent.assistant.component;

/**
 * 能被屏蔽触摸的视图：屏蔽时自己不再截下拖动
 */
public interface Shieldable {

    void setShielded(boolean shielded);
}
