/*
 * Holds the root view, icon, title and tip icon and text of one person list row, so the adapter
 * can fill them again.
 */
package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class PersonViewHolder {

    final AssistantPersonAdapter adapter;

    View rootView;

    ImageView iconView;

    TextView titleView;

    ImageView tipIcon;

    TextView tipText;

    public PersonViewHolder(AssistantPersonAdapter assistantPersonAdapter) {
        this.adapter = assistantPersonAdapter;
    }
}
