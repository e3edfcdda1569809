/*
 * Keeps its own list of app models and builds one row per app with the icon, name, version and
 * size, and a state button. setData replaces the list and redraws. getView either reuses the
 * recycled row or inflates a new one, then fills every view from the model at that position.
 * Because rows are recycled, each getView call must set every view again, or a reused row keeps
 * the previous app's values.
 */
package com.tencent.assistant.activity;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.qrom.tms.appstore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List of the detail page's "Related" tab: each app's icon, name, version and size, and state button.
 */
class AppDetailRelatedAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Filled only by setData, which copies the given elements, so the caller's list can change
     * without affecting the rows.
     */
    private final List<SimpleAppModel> apps = new ArrayList<SimpleAppModel>();

    AppDetailRelatedAdapter(Context context) {
        this.context = context;
    }

    /**
     * Empties the list first, so each call fully replaces the previous apps; list must not be
     * null.
     */
    void setData(List<SimpleAppModel> list) {
        apps.clear();
        apps.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public SimpleAppModel getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not app identities, so they change whenever setData reorders the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when there is nothing to recycle; passing parent with false
            // takes its layout params without attaching.
            convertView = LayoutInflater.from(context).inflate(R.layout.appdetail_related_item, parent, false);
        }
        // The default icon is shown until the network icon loads. The info line puts the version
        // name and the byte size, formatted for the device locale, into the appdetail_info string.
        // The button gets the model so it can show that app's state.
        SimpleAppModel model = apps.get(position);
        ((TXImageView) convertView.findViewById(R.id.appdetail_related_icon)).updateImageView(model.iconUrl,
                R.drawable.appdetail_icon_default, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
        ((TextView) convertView.findViewById(R.id.appdetail_related_name)).setText(model.appName);
        ((TextView) convertView.findViewById(R.id.appdetail_related_info)).setText(context.getString(R.string.appdetail_info,
                model.versionName, Formatter.formatFileSize(context, model.fileSize)));
        ((AppStateButton) convertView.findViewById(R.id.appdetail_related_button)).setAppModel(model);
        return convertView;
    }
}
