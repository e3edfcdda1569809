package com.tencent.assistant.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.assistant.adapter.LocalApkExpandAdapter;
import com.tencent.assistant.component.ApkResultHeaderView;
import com.tencent.assistant.component.ApkScanningHeaderView;
import com.tencent.assistant.localres.AppSorter;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.st.STConst;
import com.tencent.assistant.utils.FileSizeUtils;
import com.tencent.assistant.utils.installuninstall.InstallUninstallHelper;
import com.tencent.qrom.tms.appstore.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * APK manager: scans storage for APKs and lists them in two groups, "installed" and "not installed" (count and size);
 * tapping a row installs it, a long press pops up an install and send menu; checking APKs enters delete mode, where
 * the footer deletes the checked files.
 */
public class ApkMgrActivity extends BaseActivity {

    /** uiHandler messages: install or send the APK in obj; a check changed (obj is the APK); expand all. */
    public static final int MSG_INSTALL = 110001;
    public static final int MSG_SEND = 110002;
    public static final int MSG_CHECK_CHANGED = 110003;
    public static final int MSG_EXPAND_ALL = 110004;
    /** The result header's checkbox (obj is the new checked state); the scanning header was tapped. */
    public static final int MSG_HEADER_CHECK = 110006;
    public static final int MSG_STOP_SCAN = 110007;

    /** The APK files on this device: scan, check, delete. */
    LocalApkManager apkResourceManager;
    /** The list's adapter; it also gives each row's stat position. */
    LocalApkExpandAdapter listAdapter;
    ExpandableListView listView;
    final Handler uiHandler = new UiHandler();
    /** Some APKs are checked: tapping a row no longer installs, and the footer shows delete. */
    boolean isDeleteMode;
    /** Long-press row menus: the installed group has only send, the not-installed group has install and send. */
    PopupWindow firstMenu;
    PopupWindow secondMenu;
    final ActionMenu actionMenu = new ActionMenu();
    TitleState titleState;
    final ContentView contentView = new ContentView();
    FooterView footerView;
    /** Headers above the list: scanning, and the finished result (count, size, select-all box). */
    ApkScanningHeaderView scanningHeader;
    ApkResultHeaderView resultHeader;
    Dialog loadingDialog;
    /** The area holding the list and the empty page. */
    View contentLayout;
    private View emptyView;
    private TextView emptyTip;
    private final ApkMgrListener listener = new ApkMgrListener(this);
    /** The latest two groups of APKs (installed, not installed); the list is rebuilt from them after "expand all". */
    private List<List<LocalApkInfo>> groups = new ArrayList<List<LocalApkInfo>>();
    /** "Expand all" was tapped: the older-version APKs of the same app are all listed. */
    private boolean expanded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apkmgr_activity);
        contentLayout = findViewById(R.id.apkmgr_content);
        scanningHeader = (ApkScanningHeaderView) findViewById(R.id.apkmgr_scanning_header);
        scanningHeader.handler = uiHandler;
        resultHeader = (ApkResultHeaderView) findViewById(R.id.apkmgr_result_header);
        resultHeader.handler = uiHandler;
        emptyView = findViewById(R.id.apkmgr_empty);
        emptyTip = (TextView) findViewById(R.id.apkmgr_empty_tip);
        listView = (ExpandableListView) findViewById(R.id.apkmgr_list);
        listAdapter = new LocalApkExpandAdapter(this, listView);
        listAdapter.handler = uiHandler;
        listView.setAdapter(listAdapter);
        listView.setOnChildClickListener(new ApkMgrChildClickListener(this));
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                long packed = listView.getExpandableListPosition(position);
                if (ExpandableListView.getPackedPositionType(packed) != ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                    return false;
                }
                int group = ExpandableListView.getPackedPositionGroup(packed);
                int child = ExpandableListView.getPackedPositionChild(packed);
                LocalApkInfo info = (LocalApkInfo) listAdapter.getChild(group, child);
                if (info == null || info.isExpandItem) {
                    return false;
                }
                actionMenu.showMenu(view, info, group, child);
                return true;
            }
        });
        TextView rescan = (TextView) findViewById(R.id.apkmgr_rescan);
        rescan.setOnClickListener(new ApkMgrClickListener(this));
        titleState = new TitleState(rescan);
        footerView = new FooterView(findViewById(R.id.apkmgr_footer));
        footerView.selectAll.setOnClickListener(clickListener);
        footerView.deleteButton.setOnClickListener(clickListener);
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.apkmgr_scanning));
        loadingDialog = dialog;
        firstMenu = createMenu(false);
        secondMenu = createMenu(true);
        apkResourceManager = LocalApkManager.getInstance();
        apkResourceManager.addListener(listener);
        contentView.refresh();
    }

    @Override
    protected void onDestroy() {
        apkResourceManager.removeListener(listener);
        actionMenu.hideMenu();
        loadingDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public int getStatPageId() {
        return STConst.ST_PAGE_APK_MANAGER;
    }

    /** Row tap: installs this APK. */
    static void onApkItemClick(ApkMgrActivity activity, View view, LocalApkInfo info, int groupPosition, int childPosition) {
        activity.installApk(info);
    }

    /**
     * Writes the checked count and size on the footer's delete button; any checked APK enters delete mode, and while
     * scanning the delete button cannot be tapped.
     */
    static void updateCheckedCount(ApkMgrActivity activity, int count, long size, boolean scanning) {
        activity.footerView.deleteButton.setText(activity.getString(R.string.apkmgr_delete_btn, count, FileSizeUtils.formatSize(size)));
        activity.footerView.deleteButton.setEnabled(!scanning);
        activity.setDeleteMode(count > 0);
    }

    /**
     * Rebuilds the list from the new two groups. scanning: the scan has not finished, so the title bar's "rescan"
     * cannot be tapped; resetMode: after a scan finishes or a delete, delete mode is reset by hasSelected (checked APKs
     * remain).
     */
    static void refreshApkList(ApkMgrActivity activity, List<List<LocalApkInfo>> groups, boolean scanning, boolean hasSelected, boolean resetMode) {
        activity.groups = groups;
        activity.showGroups();
        activity.titleState.setActive(!scanning);
        if (!scanning) {
            int count = 0;
            long size = 0;
            for (List<LocalApkInfo> files : groups) {
                count += files.size();
                size += activity.listAdapter.totalSize(files);
            }
            activity.scanningHeader.setVisibility(View.GONE);
            activity.resultHeader.showResult(activity.getString(R.string.apkmgr_result_txt, count, FileSizeUtils.formatSize(size)));
        }
        if (resetMode) {
            activity.setDeleteMode(hasSelected);
        }
    }

    /** No APKs left: shows the empty page, with the tip when showTip (size is filled into tip). */
    static void showEmptyView(ApkMgrActivity activity, long size, String tip, boolean showTip) {
        activity.groups = new ArrayList<List<LocalApkInfo>>();
        activity.loadingDialog.dismiss();
        activity.listView.setVisibility(View.GONE);
        activity.emptyView.setVisibility(View.VISIBLE);
        activity.emptyTip.setText(showTip ? String.format(tip, FileSizeUtils.formatSize(size)) : "");
        activity.emptyTip.setVisibility(showTip ? View.VISIBLE : View.GONE);
        activity.titleState.setActive(true);
        activity.scanningHeader.setVisibility(View.GONE);
        activity.resultHeader.setVisibility(View.GONE);
        activity.setDeleteMode(false);
    }

    /** The tip after deleting; size is the size removed. */
    static void showDeletedTip(ApkMgrActivity activity, String size) {
        Toast.makeText(activity, activity.getString(R.string.apkmgr_deleted_tip, size), Toast.LENGTH_SHORT).show();
    }

    void showContentView() {
        listView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    void setDeleteMode(boolean on) {
        isDeleteMode = on;
        footerView.layout.setVisibility(on ? View.VISIBLE : View.GONE);
    }

    /**
     * Group 1 is installed, group 2 not installed (empty groups are left out); the count and size in the not-installed
     * group's title cover only the APKs themselves.
     */
    private void showGroups() {
        Map<Integer, ArrayList<LocalApkInfo>> map = new LinkedHashMap<Integer, ArrayList<LocalApkInfo>>();
        int count = 0;
        long size = 0;
        for (int i = 0; i < groups.size(); i++) {
            List<LocalApkInfo> files = groups.get(i);
            if (!files.isEmpty()) {
                map.put(i + 1, buildRows(files));
            }
            if (i == 1) {
                count = files.size();
                size = listAdapter.totalSize(files);
            }
        }
        listAdapter.setData(map, count, size);
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    /**
     * Several APKs of one app: the highest version gets a row and the rest follow as old versions (history); unless
     * expanded, the old versions are collapsed and the group ends with an "expand all" row.
     */
    private ArrayList<LocalApkInfo> buildRows(List<LocalApkInfo> files) {
        Map<String, List<LocalApkInfo>> byPackage = new LinkedHashMap<String, List<LocalApkInfo>>();
        for (LocalApkInfo info : files) {
            List<LocalApkInfo> versions = byPackage.get(info.packageName);
            if (versions == null) {
                versions = new ArrayList<LocalApkInfo>();
                byPackage.put(info.packageName, versions);
            }
            versions.add(info);
        }
        ArrayList<LocalApkInfo> rows = new ArrayList<LocalApkInfo>();
        boolean hidden = false;
        for (List<LocalApkInfo> versions : byPackage.values()) {
            AppSorter.sortByVersion(versions);
            for (int i = 0; i < versions.size(); i++) {
                LocalApkInfo info = versions.get(i);
                info.isHistoryItem = i > 0;
                if (i == 0 || expanded) {
                    rows.add(info);
                } else {
                    hidden = true;
                }
            }
        }
        if (hidden) {
            LocalApkInfo more = new LocalApkInfo();
            more.isExpandItem = true;
            rows.add(more);
        }
        return rows;
    }

    /** Hands the APK over for install; the install helper warns when a newer version is installed on the device. */
    void installApk(LocalApkInfo info) {
        InstallUninstallHelper.getInstance().addInstallTask(info.packageName, info.versionCode, info.appName, info.filePath,
                0, info.appId, info.packageName, null, false);
    }

    /** Sends the APK file out through another app. */
    void sendApk(LocalApkInfo info) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/vnd.android.package-archive");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(info.filePath)));
        try {
            startActivity(Intent.createChooser(intent, getString(R.string.apkmgr_send_title)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private PopupWindow createMenu(boolean withInstall) {
        View content = getLayoutInflater().inflate(R.layout.apkmgr_menu, null);
        content.findViewById(R.id.apkmgr_menu_install).setVisibility(withInstall ? View.VISIBLE : View.GONE);
        PopupWindow menu = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menu.setOutsideTouchable(true);
        return menu;
    }

    @Override
    protected void onViewClicked(View view) {
        if (view.getId() == R.id.apkmgr_delete) {
            apkResourceManager.removeSelected();
        } else if (view.getId() == R.id.apkmgr_select_all) {
            checkAll(!footerView.selectAll.isSelected());
        }
    }

    /** Checks or unchecks all. */
    void checkAll(boolean check) {
        if (groups.isEmpty()) {
            return;
        }
        // A check change does not report the count by itself, so any one APK is used to make the manager report once.
        apkResourceManager.setAllChecked(check);
        for (List<LocalApkInfo> files : groups) {
            if (!files.isEmpty()) {
                apkResourceManager.dispatchStats(files.get(0));
                break;
            }
        }
    }

    /** Messages on the UI thread: install, send, check changed, expand all. */
    class UiHandler extends Handler {
        UiHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INSTALL:
                    installApk((LocalApkInfo) msg.obj);
                    break;
                case MSG_SEND:
                    sendApk((LocalApkInfo) msg.obj);
                    break;
                case MSG_CHECK_CHANGED:
                    apkResourceManager.dispatchStats((LocalApkInfo) msg.obj);
                    break;
                case MSG_EXPAND_ALL:
                    expanded = true;
                    showGroups();
                    break;
                case MSG_HEADER_CHECK:
                    checkAll((Boolean) msg.obj);
                    break;
                case MSG_STOP_SCAN:
                    apkResourceManager.stopScan();
                    break;
                default:
                    break;
            }
        }
    }

    /** The row's pop-up menu. */
    class ActionMenu {
        /** Pops up below the row: firstMenu when installed (or a newer version is installed), secondMenu otherwise. */
        void showMenu(View row, LocalApkInfo info, int groupPosition, int childPosition) {
            hideMenu();
            boolean installed = info.installed || info.installedNewerOrSame;
            PopupWindow menu = installed ? firstMenu : secondMenu;
            View content = menu.getContentView();
            content.findViewById(R.id.apkmgr_menu_install).setOnClickListener(
                    new ApkMgrInstallClickListener(ApkMgrActivity.this, info, groupPosition, childPosition));
            content.findViewById(R.id.apkmgr_menu_send).setOnClickListener(installed
                    ? new ApkMgrSendClickListener(ApkMgrActivity.this, info, groupPosition, childPosition)
                    : new ApkMgrSendAltClickListener(ApkMgrActivity.this, info, groupPosition, childPosition));
            menu.showAsDropDown(row, row.getWidth() / 2, -row.getHeight() / 2);
        }

        void hideMenu() {
            if (firstMenu.isShowing()) {
                firstMenu.dismiss();
            }
            if (secondMenu.isShowing()) {
                secondMenu.dismiss();
            }
        }
    }

    /** The title bar's "rescan": shows "scanning…" during a scan, and a tap then starts no new scan. */
    class TitleState {
        final TextView button;
        private boolean active = true;

        TitleState(TextView button) {
            this.button = button;
        }

        boolean isActive() {
            return active;
        }

        void setActive(boolean active) {
            this.active = active;
            button.setText(active ? R.string.apkmgr_rescan : R.string.apkmgr_scanning);
        }
    }

    /** The list area. */
    class ContentView {
        /** Rescans: first reads the installed apps (needed for grouping), then scans storage for APKs. */
        void refresh() {
            titleState.setActive(false);
            resultHeader.setVisibility(View.GONE);
            scanningHeader.show();
            loadingDialog.show();
            LocalApkManager.startScan();
        }
    }

    /** Footer: select-all box, delete button (checked count and size). */
    class FooterView {
        final View layout;
        final TextView selectAll;
        final TextView deleteButton;

        FooterView(View layout) {
            this.layout = layout;
            this.selectAll = (TextView) layout.findViewById(R.id.apkmgr_select_all);
            this.deleteButton = (TextView) layout.findViewById(R.id.apkmgr_delete);
        }

        /** Select-all box: selected when every APK is checked. */
        void setAllChecked(boolean allChecked) {
            selectAll.setSelected(allChecked);
        }

        /** Switches the footer to the list area's background. */
        void applyBackground(Drawable background) {
            layout.setBackgroundDrawable(background);
        }
    }
}
