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
 * 安装包管理：扫描存储上的安装包，分"已安装""未安装"两组列出（个数和大小）；点行安装，长按弹出安装、发送菜单；
 * 勾选了安装包时进入删除状态，底栏删除勾选的文件
 */
public class ApkMgrActivity extends BaseActivity {

    /** uiHandler 的消息：安装、发送 obj 这个安装包；勾选变了（obj 安装包）；展开全部 */
    public static final int MSG_INSTALL = 110001;
    public static final int MSG_SEND = 110002;
    public static final int MSG_CHECK_CHANGED = 110003;
    public static final int MSG_EXPAND_ALL = 110004;
    /** 结果头的勾选框（obj 为勾选后的状态）；点了扫描中的头 */
    public static final int MSG_HEADER_CHECK = 110006;
    public static final int MSG_STOP_SCAN = 110007;

    /** 本机的安装包文件：扫描、勾选、删除 */
    LocalApkManager apkResourceManager;
    /** 列表的 adapter，也给出每行的统计位置 */
    LocalApkExpandAdapter slotHelper;
    ExpandableListView listView;
    final Handler uiHandler = new UiHandler();
    /** 有勾选的安装包：点行不再安装，底栏显示删除 */
    boolean isDeleteMode;
    /** 长按行弹出的菜单：已安装组只有发送，未安装组有安装和发送 */
    PopupWindow firstMenu;
    PopupWindow secondMenu;
    final ActionMenu actionMenu = new ActionMenu();
    TitleState titleState;
    final ContentView contentView = new ContentView();
    FooterView footerView;
    /** 列表上面的头：扫描中，和扫描完的结果（个数、大小、全选框） */
    ApkScanningHeaderView scanningHeader;
    ApkResultHeaderView resultHeader;
    Dialog loadingDialog;
    /** 列表和空白页所在的区域 */
    View contentLayout;
    private View emptyView;
    private TextView emptyTip;
    private final ApkMgrListener listener = new ApkMgrListener(this);
    /** 最近一次的两组安装包（已安装、未安装），"展开全部"后按它重排 */
    private List<List<LocalApkInfo>> groups = new ArrayList<List<LocalApkInfo>>();
    /** 点过"展开全部"：同一应用的旧版本安装包都列出来 */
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
        slotHelper = new LocalApkExpandAdapter(this, listView);
        slotHelper.handler = uiHandler;
        listView.setAdapter(slotHelper);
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
                LocalApkInfo info = (LocalApkInfo) slotHelper.getChild(group, child);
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

    /** 点行：安装这个安装包 */
    static void onApkItemClick(ApkMgrActivity activity, View view, LocalApkInfo info, int groupPosition, int childPosition) {
        activity.installApk(info);
    }

    /** 勾选的个数和大小写到底栏的删除按钮上；有勾选时进入删除状态，scanning 时删除按钮不能点 */
    static void updateScanProgress(ApkMgrActivity activity, int count, long size, boolean scanning) {
        activity.footerView.deleteButton.setText(activity.getString(R.string.apkmgr_delete_btn, count, FileSizeUtils.formatSize(size)));
        activity.footerView.deleteButton.setEnabled(!scanning);
        activity.setDeleteMode(count > 0);
    }

    /**
     * 按新的两组重排列表。scanning：扫描还没完，标题栏的"重新扫描"不能点；resetMode：扫描完或删除后，
     * 删除状态按 hasSelected（还有勾选的安装包）重定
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
                size += activity.slotHelper.totalSize(files);
            }
            activity.scanningHeader.setVisibility(View.GONE);
            activity.resultHeader.showResult(activity.getString(R.string.apkmgr_result_txt, count, FileSizeUtils.formatSize(size)));
        }
        if (resetMode) {
            activity.setDeleteMode(hasSelected);
        }
    }

    /** 没有安装包了：显示空白页，showTip 时带上提示（tip 里填入 size） */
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

    /** 删除后的提示，size 是删掉的大小 */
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

    /** 组 1 已安装、组 2 未安装（空组不列），未安装组标题的个数和大小只算安装包本身 */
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
                size = slotHelper.totalSize(files);
            }
        }
        slotHelper.setData(map, count, size);
        for (int i = 0; i < slotHelper.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    /**
     * 同一应用的几个安装包：版本最高的一行，其余作旧版本（历史）跟在后面；没展开时旧版本收起，组尾加一行"展开全部"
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

    /** 交给安装：本机装着更新的版本时安装助手会提示 */
    void installApk(LocalApkInfo info) {
        InstallUninstallHelper.getInstance().addInstallTask(info.packageName, info.versionCode, info.appName, info.filePath,
                0, info.appId, info.packageName, null, false);
    }

    /** 用别的应用把安装包文件发出去 */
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

    /** 全选或全不选 */
    void checkAll(boolean check) {
        if (groups.isEmpty()) {
            return;
        }
        // 勾选变了不会另报个数，借任一安装包让管理器报一次
        apkResourceManager.setAllChecked(check);
        for (List<LocalApkInfo> files : groups) {
            if (!files.isEmpty()) {
                apkResourceManager.dispatchStats(files.get(0));
                break;
            }
        }
    }

    /** 界面线程上的消息：安装、发送、勾选变了、展开全部 */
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

    /** 行的弹出菜单 */
    class ActionMenu {
        /** 在行下面弹出：已安装（或装着更新版本）的用 firstMenu，其余用 secondMenu */
        void showMenu(View row, LocalApkInfo info, int groupPosition, int childPosition) {
            hideMenu();
            boolean installed = info.installed || info.installedNewerOrSame;
            PopupWindow menu = installed ? firstMenu : secondMenu;
            View content = menu.getContentView();
            content.findViewById(R.id.apkmgr_menu_install).setOnClickListener(
                    new ApkMgrCheckedClickListener(ApkMgrActivity.this, info, groupPosition, childPosition));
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

    /** 标题栏的"重新扫描"：扫描中显示"正在扫描…"，这时点了不再扫描 */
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

    /** 列表区域 */
    class ContentView {
        /** 重新扫描：先读已装应用（分组要用），再扫存储上的安装包 */
        void refresh() {
            titleState.setActive(false);
            resultHeader.setVisibility(View.GONE);
            scanningHeader.show();
            loadingDialog.show();
            LocalApkManager.startScan();
        }
    }

    /** 底栏：全选框、删除按钮（勾选的个数和大小） */
    class FooterView {
        final View layout;
        final TextView selectAll;
        final TextView deleteButton;

        FooterView(View layout) {
            this.layout = layout;
            this.selectAll = (TextView) layout.findViewById(R.id.apkmgr_select_all);
            this.deleteButton = (TextView) layout.findViewById(R.id.apkmgr_delete);
        }

        /** 全选框：全部安装包都勾选了时选中（名字是扫描监听里起的） */
        void setScanFinished(boolean allChecked) {
            selectAll.setSelected(allChecked);
        }

        /** 底栏换成列表区域的背景 */
        void applyBackground(Drawable background) {
            layout.setBackgroundDrawable(background);
        }
    }
}
