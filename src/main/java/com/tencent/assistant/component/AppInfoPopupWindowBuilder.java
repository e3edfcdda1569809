package com.tencent.assistant.component;

import android.content.Context;
import android.view.View;

/**
 * 逐项搭出列表行的弹出菜单
 */
public class AppInfoPopupWindowBuilder {

    private final AppInfoPopupWindow popupWindow;

    /** 菜单宽和每项的高以 dp 计 */
    public AppInfoPopupWindowBuilder(Context context, int widthDp, int itemHeightDp) {
        popupWindow = new AppInfoPopupWindow(context, widthDp, itemHeightDp);
    }

    /** 在最后加一项 */
    public AppInfoPopupWindowBuilder addItem(String text, View.OnClickListener listener) {
        popupWindow.addItem(text, listener);
        return this;
    }

    public AppInfoPopupWindow build() {
        return popupWindow;
    }
}
