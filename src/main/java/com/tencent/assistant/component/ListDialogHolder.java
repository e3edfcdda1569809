/*
 * Row holder for the list dialog that keeps a row's check, icon and title views together with the
 * owning adapter.
 */
package com.tencent.assistant.component;

import android.view.View;
import android.widget.TextView;

class ListDialogHolder {

    final ListDialogView.ListDialogAdapter adapter;
    public View checkView;
    public View iconView;
    public TextView titleView;

    ListDialogHolder(ListDialogView.ListDialogAdapter adapter) {
        this.adapter = adapter;
    }
}
