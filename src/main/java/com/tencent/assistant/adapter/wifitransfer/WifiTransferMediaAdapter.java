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
 * 可以选来发送的本机文件的格子列表：每格一个图标和文件名。数据由监听者在 onRequestLoad 里
 * 加载后用 setItems 交回，条目数每次变化都报给监听者
 */
public class WifiTransferMediaAdapter extends BaseAdapter {

    protected final Context context;
    protected final ArrayList<String> items = new ArrayList<String>();
    protected WifiTransferListener listener;

    public WifiTransferMediaAdapter(Context context) {
        this.context = context;
    }

    public void setListener(WifiTransferListener listener) {
        this.listener = listener;
    }

    /** 请监听者重新加载 */
    public void refresh() {
        if (listener != null) {
            listener.onRequestLoad();
        }
    }

    public void setItems(List<String> paths) {
        items.clear();
        items.addAll(paths);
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
    public String getItem(int position) {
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
        ((TextView) convertView.findViewById(R.id.gridview_item_name)).setText(new File(getItem(position)).getName());
        return convertView;
    }
}
