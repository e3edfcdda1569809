package com.tencent.assistant.component;

import android.content.Context;
import android.view.View;

/**
 * Builds a list row's popup menu item by item.
 */
public class AppInfoPopupWindowBuilder {

    private final AppInfoPopupWindow popupWindow;

    /** Menu width and item height are in dp. */
    public AppInfoPopupWindowBuilder(Context context, int widthDp, int itemHeightDp) {
        popupWindow = new AppInfoPopupWindow(context, widthDp, itemHeightDp);
    }

    /** Appends an item at the end. */
    public AppInfoPopupWindowBuilder addItem(String text, View.OnClickListener listener) {
        popupWindow.addItem(text, listener);
        return this;
    }

    public AppInfoPopupWindow build() {
        return popupWindow;
    }
}
