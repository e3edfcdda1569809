package com.tencent.assistant.activity;

import android.os.Bundle;
import android.os.Message;

import com.qq.AppService.AstApp;
import com.tencent.assistant.component.UpdateListView;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.manager.DownloadManager;
import com.tencent.assistant.st.STConst;
import com.tencent.assistant.utils.MainThreadHandler;
import com.tencent.qrom.tms.appstore.R;

/**
 * App updates: the available updates of installed apps, listed in groups and updated one by one or all at once; ignored
 * updates move to the ignored list (tmast://update).
 */
public class UpdateListActivity extends BaseActivity implements UIEventListener {

    /** Events that refresh the list: app installed or uninstalled, download added, deleted, finished or failed. */
    private static final int[] UI_EVENTS = {1010, 1011, DownloadManager.UI_EVENT_DOWNLOAD_ADD,
            DownloadManager.UI_EVENT_DOWNLOAD_DELETE, DownloadManager.UI_EVENT_DOWNLOAD_SUCC,
            DownloadManager.UI_EVENT_DOWNLOAD_FAIL};

    UpdateListView updateListView;
    private final UpdateListRefreshTask refreshTask = new UpdateListRefreshTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updatelist_activity);
        updateListView = (UpdateListView) findViewById(R.id.updatelist_view);
        updateListView.refresh(true);
        for (int what : UI_EVENTS) {
            AstApp.self().getEventDispatcher().addUIEventListener(what, this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Updates ignored, downloaded or installed elsewhere are merged into the list on return.
        MainThreadHandler.getHandler().post(refreshTask);
    }

    @Override
    protected void onDestroy() {
        for (int what : UI_EVENTS) {
            AstApp.self().getEventDispatcher().removeUIEventListener(what, this);
        }
        MainThreadHandler.getHandler().removeCallbacks(refreshTask);
        updateListView.release();
        super.onDestroy();
    }

    @Override
    public int getStatPageId() {
        return STConst.ST_PAGE_UPDATE;
    }

    @Override
    public void handleUIEvent(Message msg) {
        refreshList();
    }

    /** Rereads the updatable apps and merges them into the list. */
    void refreshList() {
        updateListView.refresh(false);
    }
}
