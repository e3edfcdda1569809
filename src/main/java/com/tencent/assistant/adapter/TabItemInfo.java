/*
 * Data for one entry in the tab adapter's list: id, icon given as a resource or a drawable, title,
 * description, position type and extra text. Both counts start at zero.
 */
package com.tencent.assistant.adapter;

import android.graphics.drawable.Drawable;

public class TabItemInfo {

    final AssistantTabAdapter adapter;

    public int itemId;

    public int iconResId;

    public String title;

    public String description;

    public Drawable iconDrawable;

    public AssistantTabAdapter.ItemPositionType positionType;

    public String extraInfo;

    public int count = 0;

    public int newCount = 0;

    public TabItemInfo(AssistantTabAdapter assistantTabAdapter) {
        this.adapter = assistantTabAdapter;
    }
}
