package com.tencent.assistant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.qrom.tms.appstore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏的应用列表：每行图标、名字、大小和下载次数、状态按钮（下载、暂停、安装、打开），排序的列表带名次；
 * 点行进详情页，统计带上 setStatParams 给的页面、附加编号和位置前缀
 */
public class AppAdapter extends BaseAdapter {

    /** LISTTYPENORMAL 普通列表；LISTTYPEGAMESORT 排序的列表，每行带名次 */
    public enum ListType {
        LISTTYPENORMAL,
        LISTTYPEGAMESORT
    }

    final Context context;
    private final List<SimpleAppModel> items = new ArrayList<SimpleAppModel>();
    int sceneId;
    long extraId = -1;
    String slotPrefix = "03_";
    ListType listType = ListType.LISTTYPENORMAL;

    /**
     * listView 是显示它的列表（行里的状态按钮自己听下载、安装事件，这里不用它）；data 是开始时已有的应用，复制一份
     */
    public AppAdapter(Context context, View listView, List data) {
        this.context = context;
        if (data != null) {
            items.addAll(data);
        }
    }

    /** 统计：所在页面编号、附加编号（如分类）、位置的前缀（如 "04_" -> 第一行 "04_001"） */
    public void setStatParams(int sceneId, long extraId, String slotPrefix) {
        this.sceneId = sceneId;
        this.extraId = extraId;
        this.slotPrefix = slotPrefix;
    }

    public void setListType(ListType listType) {
        this.listType = listType;
        notifyDataSetChanged();
    }

    /** 第一页换掉原有的应用，之后的页接在后面 */
    public void setData(boolean isFirstPage, List data) {
        if (isFirstPage) {
            items.clear();
        }
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** 界面暂停：行里的按钮离开窗口时自己停止收事件，这里没有要停的 */
    public void onPause() {
    }

    /** 界面恢复：离开时应用可能装上、卸掉了，重画各行 */
    public void onResume() {
        notifyDataSetChanged();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        SimpleAppModel model = items.get(position);
        View row = RankAppAdapter.getRowView(context, sceneId, extraId, model, position, convertView, parent);
        row.findViewById(R.id.rank_item_order).setVisibility(listType == ListType.LISTTYPEGAMESORT ? View.VISIBLE : View.GONE);
        row.setOnClickListener(new RankDetailClickListener(context, sceneId, extraId, model, position) {
            @Override
            public String getSlotId() {
                return slotPrefix + String.format("%03d", position + 1);
            }
        });
        return row;
    }
}
