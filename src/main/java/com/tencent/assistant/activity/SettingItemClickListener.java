/*
 * Routes a tap on the settings list to the activity. The adapter maps the position to a
 * SettingItemModel, and the activity's handler runs only when that lookup returns a model, so
 * positions without one are ignored.
 */
package com.tencent.assistant.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.assistant.adapter.SettingItemModel;

class SettingItemClickListener implements AdapterView.OnItemClickListener {
    final SettingActivity activity;
    SettingItemClickListener(SettingActivity activityVal) {
        super();
        this.activity = activityVal;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        SettingItemModel model = activity.adapter.getSettingItem(position);
        if (model != null) {
            activity.onSettingItemClick(model);
        }
    }
}
