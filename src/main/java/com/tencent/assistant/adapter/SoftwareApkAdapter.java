/*
 * Lists installer files found on the device, as rows of an adapter. The list stays empty until
 * notifyDataSetChanged runs; that call takes LocalApkManager's current list before telling
 * observers. getView reuses a recycled row or inflates one, then fills in the name, the version
 * and formatted size, and the file path.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.qrom.tms.appstore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Installers found on the device that are not installed (or only in an older version): each row has the name, version
 * and size, and the file location.
 * notifyDataSetChanged fetches the list again from LocalApkManager.
 */
public class SoftwareApkAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Starts empty, so getCount is 0 until the first notifyDataSetChanged.
     */
    private List<LocalApkInfo> items = new ArrayList<LocalApkInfo>();

    public SoftwareApkAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void notifyDataSetChanged() {
        // The list reference is replaced before observers are notified, so the list view queries
        // the new list.
        items = LocalApkManager.getInstance().getLocalApkList();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public LocalApkInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an id names whatever item sits at that position after a
        // refresh.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row is inflated against parent without attaching it, so it gets the parent's layout
        // params and the list view adds it itself.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.software_apk_item, parent, false);
        LocalApkInfo info = items.get(position);
        ((TextView) row.findViewById(R.id.software_apk_name)).setText(info.appName);
        ((TextView) row.findViewById(R.id.software_apk_info)).setText(
                info.versionName + "  " + Formatter.formatFileSize(context, info.fileSize));
        ((TextView) row.findViewById(R.id.software_apk_path)).setText(info.filePath);
        return row;
    }
}
