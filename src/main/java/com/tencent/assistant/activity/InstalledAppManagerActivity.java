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
 * 已装应用：列出本机装的应用（系统自带的不列）的名字、版本和占用空间，按时间或版本排序，点"卸载"走系统的卸载界面
 */
public class InstalledAppManagerActivity extends BaseActivity {

    /** 1 已装应用读好了（obj 列表），2 一个应用装上、卸掉或覆盖（obj 应用，arg1 类型 1/2/3），3 读完了 */
    final Handler uiHandler = new UiHandler();
    private final InstalledAppListener listener = new InstalledAppListener(this);
    private final List<LocalApkInfo> apps = new ArrayList<LocalApkInfo>();
    private final AppListAdapter adapter = new AppListAdapter();
    private ListView listView;
    private TextView sortButton;
    private View loadingView;
    /** 按版本排，否则按时间（第一次见到这个应用的时间，新的在前） */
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
        LocalApkManager.getInstance().register(listener);
        LocalApkManager.startScan();
    }

    @Override
    protected void onDestroy() {
        LocalApkManager.getInstance().unregister(listener);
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
            sortByVersion = !sortByVersion;
            sortButton.setText(sortByVersion ? R.string.installed_sort_version : R.string.installed_sort_time);
            sortAndShow();
        } else if (view.getId() == R.id.installed_uninstall) {
            LocalApkInfo info = (LocalApkInfo) view.getTag();
            InstallUninstallHelper.getInstance().uninstallApp(this, String.valueOf(info.appId), info.packageName,
                    info.versionCode, info.filePath);
        }
    }

    /** 只列用户装的应用和更新过的系统应用（这两种能卸载） */
    private void addApp(LocalApkInfo info) {
        if (info.appType != 1) {
            apps.add(info);
        }
    }

    private void removeApp(String packageName) {
        for (Iterator<LocalApkInfo> it = apps.iterator(); it.hasNext(); ) {
            if (it.next().packageName.equals(packageName)) {
                it.remove();
            }
        }
    }

    private void sortAndShow() {
        if (sortByVersion) {
            AppSorter.sortByVersion(apps);
        } else {
            AppSorter.sortBySize(apps);
        }
        adapter.notifyDataSetChanged();
    }

    class UiHandler extends Handler {
        UiHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    apps.clear();
                    for (Object info : (List) msg.obj) {
                        addApp((LocalApkInfo) info);
                    }
                    sortAndShow();
                    break;
                case 2:
                    LocalApkInfo info = (LocalApkInfo) msg.obj;
                    removeApp(info.packageName);
                    if (msg.arg1 != 2) {
                        addApp(info);
                    }
                    sortAndShow();
                    break;
                case 3:
                    loadingView.setVisibility(View.GONE);
                    listView.setEmptyView(findViewById(R.id.installed_empty));
                    break;
                default:
                    break;
            }
        }
    }

    /** 一行一个应用：图标、名字、版本、占用空间（还没算出来时用安装包的大小）、卸载按钮 */
    class AppListAdapter extends BaseAdapter {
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
            View row = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.installed_item, parent, false);
            LocalApkInfo info = apps.get(position);
            ((ImageView) row.findViewById(R.id.installed_icon)).setImageDrawable(icon(info.packageName));
            ((TextView) row.findViewById(R.id.installed_name)).setText(TextUtils.isEmpty(info.appName) ? info.packageName : info.appName);
            ((TextView) row.findViewById(R.id.installed_version)).setText(getString(R.string.installed_version, info.versionName));
            long size = info.occupySize > 0 ? info.occupySize : new File(info.filePath).length();
            ((LocalPkgSizeTextView) row.findViewById(R.id.installed_size)).setPackage(info.packageName, size);
            View uninstall = row.findViewById(R.id.installed_uninstall);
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
                    e.printStackTrace();
                }
            }
            return icon;
        }
    }
}
