/*
 * Shows the settings list from SettingItemModel entries in one shared row layout. Each bind sets
 * the title, picks a summary by item type and shows the checkbox only for switch items. A choice
 * item's summary is the current network option, and a switch's checked state is read from its
 * setting. Every view in a row is set again on each bind, because rows are recycled across item
 * types.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tencent.assistant.module.nac.NetworkConfigManager;
import com.tencent.qrom.tms.appstore.R;

import java.util.List;

/**
 * Settings list: one row per item, with a title and a summary (the current option for a choice item); switch items
 * have a checkbox.
 */
public class SettingAdapter extends BaseAdapter {

    private final Context context;
    private final List<SettingItemModel> items;

    public SettingAdapter(Context context, List<SettingItemModel> items) {
        this.context = context;
        this.items = items;
    }

    /** The setting item at this position; null when the position is outside the list. */
    public SettingItemModel getSettingItem(int position) {
        // getItem goes through this bounds check, while getView indexes the list directly.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getSettingItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only one layout is used, so any recycled row can be rebound to any item.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.setting_item, parent, false);
        }
        SettingItemModel model = items.get(position);
        ((TextView) convertView.findViewById(R.id.setting_item_title)).setText(model.titleId);
        TextView summary = (TextView) convertView.findViewById(R.id.setting_item_summary);
        String text = null;
        // The index of the current choice is taken from NetworkConfigManager and used on the
        // options array; an index beyond the array throws ArrayIndexOutOfBoundsException.
        if (model.type == SettingItemModel.TYPE_CHOICE) {
            text = context.getResources().getStringArray(R.array.setting_network_choices)[NetworkConfigManager.getInstance().getChoice()];
        } else if (model.summaryId != 0) {
            text = context.getString(model.summaryId);
        }
        summary.setText(text);
        // A null summary is hidden so the title has the row to itself; visibility is set on each
        // bind because the recycled row may have shown a summary.
        summary.setVisibility(text == null ? View.GONE : View.VISIBLE);
        CheckBox check = (CheckBox) convertView.findViewById(R.id.setting_item_check);
        // The checkbox is hidden for non-switch items on each bind, since a recycled row may have
        // been a switch.
        check.setVisibility(model.type == SettingItemModel.TYPE_SWITCH ? View.VISIBLE : View.GONE);
        if (model.type == SettingItemModel.TYPE_SWITCH) {
            // isChecked reads the stored setting each time, so redrawing the list after toggle
            // shows the new value.
            check.setChecked(model.isChecked());
        }
        return convertView;
    }
}
