/*
 * Backs a list of game subjects kept in one in-memory list. setData fills the list page by page,
 * getCount and getItem read it, and getView binds each row and attaches a click that opens that
 * subject's topic page by topicId and topicTitle. Callers must pass the first page with
 * isFirstPage true, or results from an earlier load stay at the top.
 */
package com.tencent.assistant.activity.item.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.assistant.activity.GameTopicActivity;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameSubjectItemInfo;
import com.tencent.assistant.utils.DensityUtil;
import com.tencent.qrom.tms.appstore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List of game subjects: each row shows title, description and game count; tapping a row opens the subject page.
 */
public class SubjectListAdapter extends BaseAdapter {
    final Context context;
    private final List<GameSubjectItemInfo> items = new ArrayList<GameSubjectItemInfo>();

    public SubjectListAdapter(Context context) {
        this.context = context;
    }

    /** The first page replaces the existing subjects; later pages are appended. */
    public void setData(boolean isFirstPage, List data) {
        // A first page with null data still clears the list, so the screen shows no stale
        // subjects.
        if (isFirstPage) {
            items.clear();
        }
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public GameSubjectItemInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are rebound in full, including the click listener, so a reused view never
        // opens the subject it showed before.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.game_info_item, parent, false);
        final GameSubjectItemInfo item = items.get(position);
        view.findViewById(R.id.info_icon).setVisibility(View.GONE);
        // Only left and bottom get 12dp; top and right are set to zero, which overrides any
        // padding from the layout.
        view.setPadding(DensityUtil.dip2px(context, 12), 0, 0, DensityUtil.dip2px(context, 12));
        ((TextView) view.findViewById(R.id.info_title)).setText(item.title);
        ((TextView) view.findViewById(R.id.info_desc)).setText(context.getString(R.string.game_subject_desc, item.subtitle, item.total));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameTopicActivity.start(context, item.topicId, item.topicTitle);
            }
        });
        return view;
    }
}
