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
 * 排行、软件和分类的应用列表：每行名次、图标、名字、大小和下载次数、状态按钮，点行进详情页
 */
public class RankAppAdapter extends BaseAdapter {

    final Context context;
    /** 统计的场景（所在页面编号） */
    final int sceneId;
    /** 热门榜的快捷入口，第一页带来的彩色卡片给它；其他列表为 null */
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

    /** 第一页换掉原有的应用，之后的页接在后面 */
    public void refreshData(boolean isFirstPage, List data) {
        if (isFirstPage) {
            items.clear();
        }
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** 同上；第一页的彩色卡片给快捷入口 */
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

    /** 一行应用：名次为 position + 1；点行进详情页，统计带上 sceneId、位置和 extraId（列表所属分类，-1 为没有） */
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

    /** 一行应用的视图 */
    static class ViewHolder {
        TextView order;
        TXImageView icon;
        TextView name;
        TextView info;
        AppStateButton button;
    }
}
