/*
 * Shows a string array as dialog rows: setItems wraps the array in a new ListDialogAdapter, which
 * inflates a row only when no recycled view is given, caches its child views in a ListDialogHolder
 * stored as the row's tag, and on every bind fills in the text and the mark's visibility.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qrom.tms.appstore.R;

/**
 * A column of options in a dialog: each row has an icon, text and a "new" mark that can be shown.
 */
public class ListDialogView extends ListView {

    public ListDialogView(Context context) {
        super(context);
    }

    /** Replaces the options with these; when marked is true every row shows the "new" mark. */
    public void setItems(String[] items, boolean marked) {
        setAdapter(new ListDialogAdapter(items, marked));
    }

    /**
     * Non-static, so getContext() and VISIBLE/GONE resolve against the enclosing ListDialogView.
     */
    class ListDialogAdapter extends BaseAdapter {

        private final String[] items;
        /**
         * One flag for the whole list, fixed when setItems builds the adapter.
         */
        private final boolean marked;

        ListDialogAdapter(String[] items, boolean marked) {
            this.items = items;
            this.marked = marked;
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, since the items carry no ids of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only a fresh row is inflated and given a holder; a recycled convertView reuses the
            // holder in its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_dialog_item, parent, false);
                ListDialogHolder holder = new ListDialogHolder(this);
                holder.checkView = convertView.findViewById(R.id.list_dialog_check);
                holder.iconView = convertView.findViewById(R.id.list_dialog_icon);
                holder.titleView = (TextView) convertView.findViewById(R.id.list_dialog_title);
                convertView.setTag(holder);
            }
            ListDialogHolder holder = (ListDialogHolder) convertView.getTag();
            holder.titleView.setText(items[position]);
            holder.checkView.setVisibility(marked ? VISIBLE : GONE);
            return convertView;
        }
    }
}
