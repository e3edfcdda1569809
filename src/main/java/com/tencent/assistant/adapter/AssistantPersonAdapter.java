/*
 * Holds the rows of a short card list as PersonItem objects appended through addItem, and draws
 * each one through a PersonViewHolder stored in the row's tag. Rows can only be added. Icon,
 * title, badge and tip counts are read from the items on every getView, so callers change an item
 * returned by addItem and then call refresh, which posts PersonNotifyRunnable to the main thread
 * handler.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.utils.MainThreadHandler;
import com.tencent.qrom.tms.appstore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The personal section under the "manage" tab: settings, about; rows may carry a badge and a tip count.
 */
public class AssistantPersonAdapter extends BaseAdapter {

    private final Context context;
    private final List<PersonItem> items = new ArrayList<PersonItem>();

    public AssistantPersonAdapter(Context context) {
        this.context = context;
    }

    /** Adds a row; the caller uses itemType to recognize it. */
    public PersonItem addItem(int itemType, int iconResId, String title) {
        // The item is given this adapter and returned, so the caller can later set its badgeCount
        // and tipCount.
        PersonItem item = new PersonItem(this);
        item.itemType = itemType;
        item.iconResId = iconResId;
        item.title = title;
        items.add(item);
        return item;
    }

    /** Redraws on the main thread. */
    public void refresh() {
        // Posting lets refresh be called from any thread; it returns before the runnable has run.
        MainThreadHandler.getHandler().post(new PersonNotifyRunnable(this));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PersonItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // itemType doubles as the row id, so two rows added with the same itemType share an id.
        return items.get(position).itemType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PersonViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.assistant_person_item, parent, false);
            holder = new PersonViewHolder(this);
            holder.rootView = convertView;
            holder.iconView = (ImageView) convertView.findViewById(R.id.assistant_item_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.assistant_item_title);
            holder.tipIcon = (ImageView) convertView.findViewById(R.id.assistant_item_new);
            holder.tipText = (TextView) convertView.findViewById(R.id.assistant_item_tip);
            convertView.setTag(holder);
        } else {
            holder = (PersonViewHolder) convertView.getTag();
        }
        PersonItem item = items.get(position);
        holder.iconView.setImageResource(item.iconResId);
        holder.titleView.setText(item.title);
        // The badge icon shows only for a positive badgeCount; the tip text is set even when it is
        // hidden.
        holder.tipIcon.setVisibility(item.badgeCount > 0 ? View.VISIBLE : View.GONE);
        holder.tipText.setText(String.valueOf(item.tipCount));
        holder.tipText.setVisibility(item.tipCount > 0 ? View.VISIBLE : View.GONE);
        // Background follows position: a single row gets the all-rounded card, the first row the
        // top piece, the last the bottom piece and the rest the middle piece; with 3 rows,
        // positions 0, 1, 2 get up, middle, down.
        holder.rootView.setBackgroundResource(items.size() == 1 ? R.drawable.helper_cardbg_all_selector
                : position == 0 ? R.drawable.helper_cardbg_up_selector : position == items.size() - 1
                ? R.drawable.helper_cardbg_down_selector : R.drawable.helper_cardbg_middle_selector);
        return convertView;
    }
}
