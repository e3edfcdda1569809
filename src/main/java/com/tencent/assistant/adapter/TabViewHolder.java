/*
 * Holds the views of one tab list row, including icon, title, new badge, description, arrow, tip
 * and divider, so the tab adapter can fill them again without lookups.
 */
package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;

public class TabViewHolder {

    final AssistantTabAdapter adapter;

    View rootView;

    TXImageView iconView;

    TextView titleView;

    ImageView newIcon;

    TextView descView;

    ImageView arrowIcon;

    TextView tipView;

    View divider;

    public TabViewHolder(AssistantTabAdapter assistantTabAdapter) {
        this.adapter = assistantTabAdapter;
    }
}
