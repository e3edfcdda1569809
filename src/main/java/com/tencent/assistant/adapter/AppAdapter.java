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
 * App list for games: each row has an icon, name, size and download count, and a state button (download, pause,
 * install, open); a sorted list shows ranks; tapping a row opens the detail page, and stats carry the page, extra id
 * and position prefix given by setStatParams.
 */
public class AppAdapter extends BaseAdapter {

    /** LISTTYPENORMAL a normal list; LISTTYPEGAMESORT a sorted list with a rank on each row. */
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
     * listView is the list showing it (the rows' state buttons listen to download and install events themselves, so it
     * is not used here); data is the apps present at the start, copied.
     */
    public AppAdapter(Context context, View listView, List data) {
        this.context = context;
        if (data != null) {
            items.addAll(data);
        }
    }

    /** Stats: the page id, extra id (e.g. category) and position prefix (e.g. "04_" -> first row "04_001"). */
    public void setStatParams(int sceneId, long extraId, String slotPrefix) {
        this.sceneId = sceneId;
        this.extraId = extraId;
        this.slotPrefix = slotPrefix;
    }

    public void setListType(ListType listType) {
        this.listType = listType;
        notifyDataSetChanged();
    }

    /** The first page replaces the existing apps; later pages are appended. */
    public void setData(boolean isFirstPage, List data) {
        if (isFirstPage) {
            items.clear();
        }
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** Screen paused: row buttons stop receiving events themselves when detached, so there is nothing to stop here. */
    public void onPause() {
    }

    /** Screen resumed: apps may have been installed or uninstalled meanwhile, so the rows are redrawn. */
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
