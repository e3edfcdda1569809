package com.tencent.assistant;

/**
 * 一个要弹出的窗口（对话框等），带统计用的窗口编号
 */
public class PopupItem {
    public int windowId;
}
