package com.tencent.assistant;

/**
 * A window to pop up (a dialog and the like), with a window id for statistics.
 */
public class PopupItem {
    public int windowId;
}
