/*
 * Shows server AppCategory records as a list, one row per category with a network icon, name and
 * formatted app count. setData replaces the whole contents and notifies. getView reuses a recycled
 * row, but it looks up each view with findViewById on every bind.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.protocol.jce.AppCategory;
import com.tencent.qrom.tms.appstore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Category list: each row shows a category's icon, name and app count.
 */
public class CategoryListAdapter extends BaseAdapter {

    private final Context context;
    private final List<AppCategory> items = new ArrayList<AppCategory>();

    public CategoryListAdapter(Context context) {
        this.context = context;
    }

    /** Replaces the contents with these categories (AppCategory). */
    public void setData(List list) {
        items.clear();
        // list must not be null, since ArrayList.addAll throws on null; its elements are read back
        // as AppCategory, so other types fail when their row is bound.
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AppCategory getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is categoryId, so two entries with the same categoryId share an id.
        return items.get(position).categoryId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated against parent without attaching, so the layout's parameters apply while the
        // list view adds the row itself.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.category_tab_item, parent, false);
        // The icon is loaded from iconUrl with category_icon_default passed as the default image.
        AppCategory category = items.get(position);
        ((TXImageView) row.findViewById(R.id.category_item_icon)).updateImageView(category.iconUrl,
                R.drawable.category_icon_default, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
        ((TextView) row.findViewById(R.id.category_item_name)).setText(category.name);
        ((TextView) row.findViewById(R.id.category_item_count)).setText(
                context.getString(R.string.category_app_count, category.appCount));
        return row;
    }
}
