package com.tencent.assistant;

import android.view.View;

/**
 * Texts, extra view and callbacks of one dialog built by DialogFactory. The left button calls
 * onLeftBtnClick, the right button onRightBtnClick; back or an outside touch calls onCancel.
 * Subclasses override the ones they need.
 */
public class DialogConfig extends PopupItem {
    public String title;
    /** false hides the title */
    public boolean showTitle = true;
    public String content;
    public View extraView;
    public String leftButtonText;
    public String rightButtonText;
    /** false leaves the right button with the system's OK text */
    public boolean showConfirmText = true;
    public boolean cancelable = true;
    public boolean modal;
    public int pageId;

    public void onLeftBtnClick() {
    }

    public void onRightBtnClick() {
    }

    public void onCancel() {
    }
}
