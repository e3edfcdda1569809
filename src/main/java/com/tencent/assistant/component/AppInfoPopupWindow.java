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
 * Popup menu of a list row: vertically stacked items; remembers the data and statistics slot of the row that opened it.
 */
public class AppInfoPopupWindow extends PopupWindow {

    /** Statistics slot of the row that opened the menu, used when items report. */
    public String statPosition;

    private final Context context;
    private final LinearLayout menuLayout;
    private final int itemHeight;
    private Object popupData;

    /** Width and item height are in dp. */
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
        // Closes on a tap outside or the back key.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /** Adds an item at the end. */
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

    /** Changes the text of the item at index. */
    public void setMenuText(int index, String text) {
        ((TextView) menuLayout.getChildAt(index)).setText(text);
    }

    public boolean isPopupShowing() {
        return isShowing();
    }

    /**
     * Opens below anchor, offset by (xOff, yOff) pixels, and records this row's data; when width and height are not 0,
     * resizes to them (pixels).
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

    /** The row data recorded by showPopup. */
    public Object getPopupData() {
        return popupData;
    }
}
