package com.tencent.assistant.adapter;

import android.widget.Button;

/**
 * The second part of a download row: the delete button shown in place of the state button in edit mode.
 */
public class SecondaryViewHolder {
    public Button deleteButton;
}
