/*
 * Lists ignored updates in an UpdateIgnoreListView, with an empty view shown when there are none.
 * It loads once with refresh(true), then calls refresh(false) whenever any event in UI_EVENTS is
 * dispatched. The same array drives both adding the listeners in onCreate and removing them in
 * onDestroy, so the two stay matched.
 */
package com.tencent.assistant.activity;

import android.os.Bundle;
import android.os.Message;

import com.qq.AppService.AstApp;
import com.tencent.assistant.component.UpdateIgnoreListView;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.manager.DownloadManager;
import com.tencent.assistant.st.STConst;
import com.tencent.qrom.tms.appstore.R;

/**
 * Ignored updates: entered from the footer of the update list; the row buttons update as usual.
 */
public class UpdateIgnoreListActivity extends BaseActivity implements UIEventListener {

    /** Events that refresh the list: app installed or uninstalled, download added, deleted or finished. */
    private static final int[] UI_EVENTS = {1010, 1011, DownloadManager.UI_EVENT_DOWNLOAD_ADD,
            DownloadManager.UI_EVENT_DOWNLOAD_DELETE, DownloadManager.UI_EVENT_DOWNLOAD_SUCC};

    private UpdateIgnoreListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updatelist_ignore_activity);
        listView = (UpdateIgnoreListView) findViewById(R.id.updatelist_ignore_list);
        listView.setEmptyView(findViewById(R.id.updatelist_ignore_empty));
        // The first load passes true, while event-driven reloads below pass false.
        listView.refresh(true);
        for (int what : UI_EVENTS) {
            AstApp.self().getEventDispatcher().addUIEventListener(what, this);
        }
    }

    @Override
    protected void onDestroy() {
        // Walks the same array as onCreate, so every registration is removed before the list view
        // is released.
        for (int what : UI_EVENTS) {
            AstApp.self().getEventDispatcher().removeUIEventListener(what, this);
        }
        listView.release();
        super.onDestroy();
    }

    @Override
    public int getStatPageId() {
        return STConst.ST_PAGE_UPDATE_IGNORE;
    }

    @Override
    public void handleUIEvent(Message msg) {
        // The event's what is not checked, because every registered event leads to the same
        // reload.
        listView.refresh(false);
    }
}
