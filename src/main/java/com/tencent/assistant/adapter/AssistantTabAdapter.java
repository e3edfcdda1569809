/*
 * Builds a card list of tool rows from TabItemInfo objects appended one by one, drawing them
 * through a TabViewHolder stored as the row's tag. addItem gives each row its insertion index as
 * id and recomputes every row's ItemPositionType. getView turns that type into the card background
 * and divider visibility. Icon, counts and texts are read from the items on each bind, so callers
 * update items and call refresh, which posts TabNotifyRunnable to the main thread handler.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.utils.MainThreadHandler;
import com.tencent.qrom.tms.appstore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tool list of the "Manage" tab: each row is a screen (icon, name, description, count); a row's background follows its
 * position in the card.
 */
public class AssistantTabAdapter extends BaseAdapter {

    /** Position of a row in the card: the only row, first row, middle, last row. */
    public enum ItemPositionType {
        /**
         * ALL is used only while the list has exactly one row.
         */
        ALL, UP, MIDDLE, DOWN
    }

    private final Context context;
    private final List<TabItemInfo> items = new ArrayList<TabItemInfo>();

    public AssistantTabAdapter(Context context) {
        this.context = context;
    }

    /** Adds a row, extraInfo being the class name of the screen it opens; the rows' positions are rearranged with it. */
    public TabItemInfo addItem(int iconResId, String title, String description, String extraInfo) {
        TabItemInfo info = new TabItemInfo(this);
        // The id is the insertion index, 0 for the first row; it does not change later because
        // rows are only appended.
        info.itemId = items.size();
        info.iconResId = iconResId;
        info.title = title;
        info.description = description;
        info.extraInfo = extraInfo;
        items.add(info);
        // Every row is recomputed because an append changes which row is last; adding a third row
        // turns the former DOWN row at index 1 into MIDDLE, giving UP, MIDDLE, DOWN.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).positionType = items.size() == 1 ? ItemPositionType.ALL : i == 0 ? ItemPositionType.UP
                    : i == items.size() - 1 ? ItemPositionType.DOWN : ItemPositionType.MIDDLE;
        }
        return info;
    }

    /** Redraws on the main thread once the counts are computed on a worker thread. */
    public void refresh() {
        // Posting lets refresh be called from a worker thread; it returns before the runnable
        // runs.
        MainThreadHandler.getHandler().post(new TabNotifyRunnable(this));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public TabItemInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the insertion index set in addItem.
        return items.get(position).itemId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TabViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.assistant_tab_item, parent, false);
            holder = new TabViewHolder(this);
            holder.rootView = convertView;
            holder.iconView = (TXImageView) convertView.findViewById(R.id.assistant_item_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.assistant_item_title);
            holder.newIcon = (ImageView) convertView.findViewById(R.id.assistant_item_new);
            holder.descView = (TextView) convertView.findViewById(R.id.assistant_item_desc);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.assistant_item_arrow);
            holder.tipView = (TextView) convertView.findViewById(R.id.assistant_item_tip);
            holder.divider = convertView.findViewById(R.id.assistant_item_divider);
            convertView.setTag(holder);
        } else {
            holder = (TabViewHolder) convertView.getTag();
        }
        TabItemInfo info = items.get(position);
        // A drawable set on the item takes precedence over iconResId.
        if (info.iconDrawable != null) {
            holder.iconView.setImageDrawable(info.iconDrawable);
        } else {
            holder.iconView.setImageResource(info.iconResId);
        }
        holder.titleView.setText(info.title);
        holder.descView.setText(info.description);
        // The new icon shows only for a positive newCount; the count text is set even when it is
        // hidden.
        holder.newIcon.setVisibility(info.newCount > 0 ? View.VISIBLE : View.GONE);
        holder.tipView.setText(String.valueOf(info.count));
        holder.tipView.setVisibility(info.count > 0 ? View.VISIBLE : View.GONE);
        // MIDDLE falls to the default branch, which loads the same middle selector through
        // CardBackgroundHelper as a Drawable instead of a resource id.
        switch (info.positionType) {
            case ALL:
                holder.rootView.setBackgroundResource(R.drawable.helper_cardbg_all_selector);
                break;
            case UP:
                holder.rootView.setBackgroundResource(R.drawable.helper_cardbg_up_selector);
                break;
            case DOWN:
                holder.rootView.setBackgroundResource(R.drawable.helper_cardbg_down_selector);
                break;
            default:
                holder.rootView.setBackgroundDrawable(CardBackgroundHelper.getMiddleBackground(context));
                break;
        }
        // The divider shows under UP and MIDDLE rows only, so no line is drawn under the card's
        // last or only row.
        holder.divider.setVisibility(info.positionType == ItemPositionType.UP || info.positionType == ItemPositionType.MIDDLE
                ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
