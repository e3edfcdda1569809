package com.tencent.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.adapter.AssistantPersonAdapter;
import com.tencent.assistant.adapter.AssistantTabAdapter;
import com.tencent.assistant.adapter.PersonItem;
import com.tencent.assistant.adapter.TabItemInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.manager.DownloadManager;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.module.update.AppUpdateManager;
import com.tencent.assistant.st.STConst;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.qrom.tms.appstore.R;

/**
 * The main screen's "Manage" tab: app updates (the updatable count), download manager (the task count), package
 * manager, installed apps, photo backup, Wi-Fi file transfer, junk cleanup; the section below holds settings and about.
 * Tapping a row opens its screen.
 */
public class AssistantTabActivity extends BaseActivity implements UIEventListener, AdapterView.OnItemClickListener {

    /** Screens opened by the tool rows, in the same order as R.array.assistant_tab_titles and assistant_tab_descs. */
    static final Class<?>[] TAB_SCREENS = {UpdateListActivity.class, DownloadActivity.class, ApkMgrActivity.class,
            InstalledAppManagerActivity.class, PhotoBackupNewActivity.class, WifiTransferActivity.class, MobileManagerInstallActivity.class};
    /** Screens opened by the rows of the personal section, in the same order as R.array.assistant_person_titles. */
    static final Class<?>[] PERSON_SCREENS = {SettingActivity.class, AboutActivity.class};
    /** Events that change the counts: app (un)installed, download added, deleted or finished, update check has a result. */
    private static final int[] UI_EVENTS = {1010, 1011, DownloadManager.UI_EVENT_DOWNLOAD_ADD,
            DownloadManager.UI_EVENT_DOWNLOAD_DELETE, DownloadManager.UI_EVENT_DOWNLOAD_SUCC, AppUpdateManager.UI_EVENT_UPDATE_CHANGED};

    AssistantTabAdapter tabAdapter;
    AssistantPersonAdapter personAdapter;
    private TabItemInfo updateItem;
    private TabItemInfo downloadItem;

    /** Counts the updatable apps and the download tasks on a worker thread. */
    private final Runnable countTask = new Runnable() {
        @Override
        public void run() {
            updateItem.count = AppStateHelper.getUpdatableCount();
            downloadItem.count = DownloadManager.getInstance().getDownloadInfos(SimpleDownloadInfo.UIType.NORMAL).size();
            tabAdapter.refresh();
            personAdapter.refresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assistant_tab);
        tabAdapter = new AssistantTabAdapter(this);
        String[] titles = getResources().getStringArray(R.array.assistant_tab_titles);
        String[] descs = getResources().getStringArray(R.array.assistant_tab_descs);
        for (int i = 0; i < TAB_SCREENS.length; i++) {
            TabItemInfo info = tabAdapter.addItem(R.drawable.assistant_item_icon, titles[i], descs[i], TAB_SCREENS[i].getName());
            updateItem = i == 0 ? info : updateItem;
            downloadItem = i == 1 ? info : downloadItem;
        }
        personAdapter = new AssistantPersonAdapter(this);
        titles = getResources().getStringArray(R.array.assistant_person_titles);
        for (int i = 0; i < PERSON_SCREENS.length; i++) {
            personAdapter.addItem(i, R.drawable.assistant_item_icon, titles[i]);
        }
        ListView tabList = (ListView) findViewById(R.id.assistant_tab_list);
        tabList.setAdapter(tabAdapter);
        tabList.setOnItemClickListener(this);
        ListView personList = (ListView) findViewById(R.id.assistant_person_list);
        personList.setAdapter(personAdapter);
        personList.setOnItemClickListener(this);
        for (int what : UI_EVENTS) {
            AstApp.self().getEventDispatcher().addUIEventListener(what, this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TemporaryThreadManager.get().start(countTask);
    }

    @Override
    protected void onDestroy() {
        for (int what : UI_EVENTS) {
            AstApp.self().getEventDispatcher().removeUIEventListener(what, this);
        }
        super.onDestroy();
    }

    @Override
    public int getStatPageId() {
        return STConst.ST_PAGE_ASSISTANT;
    }

    @Override
    public void handleUIEvent(Message msg) {
        TemporaryThreadManager.get().start(countTask);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        Intent screen = item instanceof TabItemInfo ? new Intent().setClassName(this, ((TabItemInfo) item).extraInfo)
                : new Intent(this, PERSON_SCREENS[((PersonItem) item).itemType]);
        startActivity(screen.putExtra("preActivityTagName", getPageId()));
    }
}
