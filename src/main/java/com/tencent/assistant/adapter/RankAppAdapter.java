package com.tencent.assistant.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.RankHotListQuickEntranceView;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.qrom.tms.appstore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * App list for rankings, software and categories: each row shows rank, icon, name, size and download count, and a
 * state button; tapping a row opens the detail page.
 */
public class RankAppAdapter extends BaseAdapter {

    final Context context;
    /** The stats scene (the id of the page it is on). */
    final int sceneId;
    /** Quick entrances of the hot list, given the colored cards of the first page; null for other lists. */
    private final RankHotListQuickEntranceView entrance;
    private final List<SimpleAppModel> items = new ArrayList<SimpleAppModel>();

    public RankAppAdapter(Context context, int sceneId) {
        this(context, sceneId, null);
    }

    public RankAppAdapter(Context context, int sceneId, RankHotListQuickEntranceView entrance) {
        this.context = context;
        this.sceneId = sceneId;
        this.entrance = entrance;
    }

    /** The first page replaces the existing apps; later pages are appended. */
    public void refreshData(boolean isFirstPage, List data) {
        if (isFirstPage) {
            items.clear();
        }
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** As above; the first page's colored cards go to the quick entrances. */
    public void refreshData(boolean isFirstPage, List data, List colorCards) {
        if (isFirstPage && entrance != null) {
            entrance.setColorCards(colorCards);
        }
        refreshData(isFirstPage, data);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SimpleAppModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRowView(context, sceneId, -1, items.get(position), position, convertView, parent);
    }

    /**
     * One app row: the rank is position + 1; tapping the row opens the detail page, with stats carrying sceneId, the
     * position and extraId (the list's category, -1 for none).
     */
    static View getRowView(Context context, int sceneId, long extraId, SimpleAppModel model, int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null || !(row.getTag() instanceof ViewHolder)) {
            row = LayoutInflater.from(context).inflate(R.layout.rank_app_item, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.order = (TextView) row.findViewById(R.id.rank_item_order);
            holder.icon = (TXImageView) row.findViewById(R.id.rank_item_icon);
            holder.name = (TextView) row.findViewById(R.id.rank_item_name);
            holder.info = (TextView) row.findViewById(R.id.rank_item_info);
            holder.button = (AppStateButton) row.findViewById(R.id.rank_item_button);
            row.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) row.getTag();
        holder.order.setText(String.valueOf(position + 1));
        holder.icon.updateImageView(model.iconUrl, R.drawable.rank_icon_default, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
        holder.name.setText(model.appName);
        holder.info.setText(Formatter.formatFileSize(context, model.fileSize) + "  "
                + context.getString(R.string.rank_download_count, model.downloadCount));
        holder.button.setAppModel(model);
        row.setOnClickListener(new RankDetailClickListener(context, sceneId, extraId, model, position));
        return row;
    }

    /** Views of one app row. */
    static class ViewHolder {
        TextView order;
        TXImageView icon;
        TextView name;
        TextView info;
        AppStateButton button;
    }
}
