package com.tencent.assistant.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.assistant.utils.DensityUtil;

/**
 * 列表行的弹出菜单：竖排的菜单项，记着打开它的那一行的数据和统计位置
 */
public class AppInfoPopupWindow extends PopupWindow {

    /** 打开菜单的行的统计位置，菜单项上报时用 */
    public String statPosition;

    private final Context context;
    private final LinearLayout menuLayout;
    private final int itemHeight;
    private Object popupData;

    /** 宽和每项的高以 dp 计 */
    public AppInfoPopupWindow(Context context, int widthDp, int itemHeightDp) {
        super(context);
        this.context = context;
        itemHeight = DensityUtil.dip2px(context, itemHeightDp);
        menuLayout = new LinearLayout(context);
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFF424242);
        bg.setCornerRadius(DensityUtil.dip2px(context, 4));
        setContentView(menuLayout);
        setBackgroundDrawable(bg);
        setWidth(DensityUtil.dip2px(context, widthDp));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 点外面或按返回键时关上
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /** 在最后加一项 */
    public AppInfoPopupWindow addItem(String text, View.OnClickListener listener) {
        TextView item = new TextView(context);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(Color.WHITE);
        item.setTextSize(15);
        item.setText(text);
        item.setOnClickListener(listener);
        menuLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        return this;
    }

    /** 换第 index 项的文字 */
    public void setMenuText(int index, String text) {
        ((TextView) menuLayout.getChildAt(index)).setText(text);
    }

    public boolean isPopupShowing() {
        return isShowing();
    }

    /**
     * 在 anchor 下方偏移 (xOff, yOff) 像素处打开，记下这一行的数据 data；width、height 不为 0 时换成这个大小（像素）
     */
    public void showPopup(View anchor, Object data, int xOff, int yOff, int width, int height) {
        popupData = data;
        if (width != 0) {
            setWidth(width);
        }
        if (height != 0) {
            setHeight(height);
        }
        showAsDropDown(anchor, xOff, yOff);
    }

    public void show(View anchor, int xOff, int yOff) {
        showPopup(anchor, null, xOff, yOff, 0, 0);
    }

    /** showPopup 时记下的那一行的数据 */
    public Object getPopupData() {
        return popupData;
    }
}
