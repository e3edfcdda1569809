package com.tencent.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.qrom.tms.appstore.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 排行的"推荐"：按分类分组的应用，组头是分类名和个数，每组的行同 RankAppAdapter 的行（名次按组内计）
 */
public class RankRecommendAdapter extends BaseExpandableListAdapter {

    final Context context;
    /** 统计的场景（所在页面编号） */
    final int sceneId;
    /** 列表所属的分类，进详情页的统计里带上；-1 为不属于哪个分类 */
    private long categoryId = -1;
    private final List<String> groups = new ArrayList<String>();
    private final Map<String, List<SimpleAppModel>> children = new HashMap<String, List<SimpleAppModel>>();

    public RankRecommendAdapter(Context context, int sceneId) {
        this.context = context;
        this.sceneId = sceneId;
    }

    /** 换成这些组（组名 -> SimpleAppModel 列表） */
    public void setData(Map data, long categoryId) {
        groups.clear();
        children.clear();
        appendData(data, categoryId);
    }

    /** 接上下一页：已有的组接在组里，新的组排在最后 */
    public void appendData(Map data, long categoryId) {
        this.categoryId = categoryId;
        for (Object key : data.keySet()) {
            String group = (String) key;
            if (!children.containsKey(group)) {
                groups.add(group);
                children.put(group, new ArrayList<SimpleAppModel>());
            }
            children.get(group).addAll((List) data.get(key));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groups.get(groupPosition)).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public SimpleAppModel getChild(int groupPosition, int childPosition) {
        return children.get(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.rank_group_item, parent, false);
        ((TextView) view.findViewById(R.id.rank_group_title)).setText(
                context.getString(R.string.rank_group_title, getGroup(groupPosition), getChildrenCount(groupPosition)));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return RankAppAdapter.getRowView(context, sceneId, categoryId, getChild(groupPosition, childPosition), childPosition, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
