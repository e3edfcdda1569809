package com.tencent.assistant.adapter.wifitransfer;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 本机文件的格子列表：数据由监听者在 onRequestLoad 里加载后用 setItems 交回，条目数每次变化都报给监听者
 */
public abstract class WifiTransferMediaAdapter<T> extends BaseAdapter {

    protected final Context context;
    protected final ArrayList<T> items = new ArrayList<T>();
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
}
