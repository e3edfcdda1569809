package com.tencent.assistant.adapter.wifitransfer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qrom.tms.appstore.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of local files that can be picked for sending: each cell an icon and a file name. The listener loads the data in
 * onRequestLoad and hands it back with setItems; every change in the item count is reported to the listener.
 * Item type T: here a file path; the photo backup subclass uses LocalMediaItem.
 */
public class WifiTransferMediaAdapter<T> extends BaseAdapter {

    protected final Context context;
    protected final ArrayList<T> items = new ArrayList<T>();
    protected WifiTransferListener listener;

    public WifiTransferMediaAdapter(Context context) {
        this.context = context;
    }

    public void setListener(WifiTransferListener listener) {
        this.listener = listener;
    }

    /** Asks the listener to reload. */
    public void refresh() {
        if (listener != null) {
            listener.onRequestLoad();
        }
    }

    public void setItems(List<T> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
        if (listener != null) {
            listener.onDataCountChanged(this, items.size());
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wifi_transfer_grid_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.gridview_item_name)).setText(new File(String.valueOf(getItem(position))).getName());
        return convertView;
    }
}
