/*
 * Keeps a list of installed apps that only the main thread changes. LocalApkManager scan results
 * reach UiHandler, which rebuilds or patches the apps list and re-sorts it. AppListAdapter reads
 * that same list directly. The sort button flips sortByVersion and re-sorts. Each row's uninstall
 * button carries its LocalApkInfo as a tag, which onViewClicked reads to start the uninstall.
 */
package com.tencent.assistant.activity;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.assistant.component.LocalPkgSizeTextView;
import com.tencent.assistant.localres.AppSorter;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.st.STConst;
import com.tencent.assistant.utils.installuninstall.InstallUninstallHelper;
import com.tencent.qrom.tms.appstore.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Installed apps: lists the name, version and used space of the apps installed on this device (preinstalled system apps
 * are not listed), sorted by time or version; tapping "Uninstall" goes through the system uninstall screen.
 */
public class InstalledAppManagerActivity extends BaseActivity {

    /**
     * 1 installed apps read (obj the list), 2 an app installed, uninstalled or replaced (obj the app, arg1 type 1/2/3),
     * 3 reading finished.
     */
    final Handler uiHandler = new UiHandler();
    /**
     * The same instance is registered in onCreate and unregistered in onDestroy.
     */
    private final InstalledAppListener listener = new InstalledAppListener(this);
    /**
     * Backing list of AppListAdapter. It is changed only from UiHandler and the sort click, both
     * on the main thread, so the adapter never sees it mid-change.
     */
    private final List<LocalApkInfo> apps = new ArrayList<LocalApkInfo>();
    private final AppListAdapter adapter = new AppListAdapter();
    private ListView listView;
    private TextView sortButton;
    private View loadingView;
    /** Sort by version, otherwise by time (when the app was first seen, newest first). */
    private boolean sortByVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.installed_activity);
        listView = (ListView) findViewById(R.id.installed_list);
        loadingView = findViewById(R.id.installed_loading);
        sortButton = (TextView) findViewById(R.id.installed_sort);
        sortButton.setOnClickListener(clickListener);
        listView.setAdapter(adapter);
        // Registering before starting the scan lets the listener receive this scan's results.
        LocalApkManager.getInstance().register(listener);
        LocalApkManager.startScan();
    }

    @Override
    protected void onDestroy() {
        LocalApkManager.getInstance().unregister(listener);
        // Drops queued messages so handleMessage does not touch this activity's views after it is
        // destroyed.
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public int getStatPageId() {
        return STConst.ST_PAGE_SOFTWARE_UNINSTALL;
    }

    @Override
    protected void onViewClicked(View view) {
        if (view.getId() == R.id.installed_sort) {
            // Sorting by time is the default (false); the first tap switches to version order and
            // its label, and a second tap switches back.
            sortByVersion = !sortByVersion;
            sortButton.setText(sortByVersion ? R.string.installed_sort_version : R.string.installed_sort_time);
            sortAndShow();
        } else if (view.getId() == R.id.installed_uninstall) {
            // The tag was set in getView to the row's app.
            LocalApkInfo info = (LocalApkInfo) view.getTag();
            InstallUninstallHelper.getInstance().uninstallApp(this, String.valueOf(info.appId), info.packageName,
                    info.versionCode, info.filePath);
        }
    }

    /** Lists only user-installed apps and updated system apps (these two kinds can be uninstalled). */
    private void addApp(LocalApkInfo info) {
        // Every insert, including re-adds from message 2, passes through this filter.
        if (info.appType != 1) {
            apps.add(info);
        }
    }

    private void removeApp(String packageName) {
        // Removes every entry with this package, not just the first, so duplicates cannot survive
        // a removal.
        for (Iterator<LocalApkInfo> it = apps.iterator(); it.hasNext(); ) {
            if (it.next().packageName.equals(packageName)) {
                it.remove();
            }
        }
    }

    /**
     * Sorts in place; the adapter reads apps directly, so the order after this sort is the order
     * on screen.
     */
    private void sortAndShow() {
        if (sortByVersion) {
            AppSorter.sortByVersion(apps);
        } else {
            AppSorter.sortByFirstSeenTime(apps);
        }
        adapter.notifyDataSetChanged();
    }

    class UiHandler extends Handler {
        /**
         * Bound to the main looper, so handleMessage runs on the UI thread whatever thread sends
         * the message.
         */
        UiHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A full read replaces the list; clearing first keeps a repeated scan from
                    // duplicating rows.
                    apps.clear();
                    for (Object info : (List) msg.obj) {
                        addApp((LocalApkInfo) info);
                    }
                    sortAndShow();
                    break;
                case 2:
                    LocalApkInfo info = (LocalApkInfo) msg.obj;
                    // Example: for a replace (arg1 3) the old entry is removed and the new info
                    // added; for an uninstall (arg1 2) it is only removed. For an install (arg1 1)
                    // the removal finds nothing, and the app is added.
                    removeApp(info.packageName);
                    if (msg.arg1 != 2) {
                        addApp(info);
                    }
                    sortAndShow();
                    break;
                case 3:
                    // The empty view is attached only once reading has finished, so it is not
                    // shown while the list is still loading.
                    loadingView.setVisibility(View.GONE);
                    listView.setEmptyView(findViewById(R.id.installed_empty));
                    break;
                default:
                    break;
            }
        }
    }

    /** One app per row: icon, name, version, used space (the package size until it is computed), uninstall button. */
    class AppListAdapter extends BaseAdapter {
        /**
         * Icon cache keyed by package name; a failed lookup is not cached, so it is retried on the
         * next bind.
         */
        private final Map<String, Drawable> icons = new HashMap<String, Drawable>();

        @Override
        public int getCount() {
            return apps.size();
        }

        @Override
        public LocalApkInfo getItem(int position) {
            return apps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, so every field below is rebound for each position.
            View row = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.installed_item, parent, false);
            LocalApkInfo info = apps.get(position);
            ((ImageView) row.findViewById(R.id.installed_icon)).setImageDrawable(icon(info.packageName));
            ((TextView) row.findViewById(R.id.installed_name)).setText(TextUtils.isEmpty(info.appName) ? info.packageName : info.appName);
            ((TextView) row.findViewById(R.id.installed_version)).setText(getString(R.string.installed_version, info.versionName));
            // Example: occupySize 0 falls back to the APK file's length at filePath; File.length()
            // gives 0 if that file is absent.
            long size = info.occupySize > 0 ? info.occupySize : new File(info.filePath).length();
            ((LocalPkgSizeTextView) row.findViewById(R.id.installed_size)).setPackage(info.packageName, size);
            View uninstall = row.findViewById(R.id.installed_uninstall);
            // Set on every bind because a recycled row may still carry the tag of another app.
            uninstall.setTag(info);
            uninstall.setOnClickListener(clickListener);
            return row;
        }

        private Drawable icon(String packageName) {
            Drawable icon = icons.get(packageName);
            if (icon == null) {
                try {
                    icon = getPackageManager().getApplicationIcon(packageName);
                    icons.put(packageName, icon);
                } catch (PackageManager.NameNotFoundException e) {
                    // The icon stays null, so the row shows no icon.
                    e.printStackTrace();
                }
            }
            return icon;
        }
    }
}
