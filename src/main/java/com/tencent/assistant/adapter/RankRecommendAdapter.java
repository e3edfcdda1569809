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
 * The "Recommended" part of the rankings: apps grouped by category; a group header shows the category name and count,
 * and each group's rows are those of RankAppAdapter (ranks counted within the group).
 */
public class RankRecommendAdapter extends BaseExpandableListAdapter {

    final Context context;
    /** The stat scene (the id of the page it is on). */
    final int sceneId;
    /** The category the list belongs to, carried into the detail page's stats; -1 when it belongs to no category. */
    private long categoryId = -1;
    private final List<String> groups = new ArrayList<String>();
    private final Map<String, List<SimpleAppModel>> children = new HashMap<String, List<SimpleAppModel>>();

    public RankRecommendAdapter(Context context, int sceneId) {
        this.context = context;
        this.sceneId = sceneId;
    }

    /** Replaces the contents with these groups (group name -> list of SimpleAppModel). */
    public void setData(Map data, long categoryId) {
        groups.clear();
        children.clear();
        appendData(data, categoryId);
    }

    /** Appends the next page: existing groups are extended, new groups go at the end. */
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
