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
 * 应用更新：本机应用的可更新版本分组列出，逐个或全部更新，忽略的更新移到已忽略的列表（tmast://update）
 */
public class UpdateListActivity extends BaseActivity implements UIEventListener {

    /** 刷新列表的事件：应用装上、卸掉，下载加入、删除、下完、失败 */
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
        // 在别处忽略、下载、装好的更新，回来时并进列表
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

    /** 重读可更新的应用并入列表 */
    void refreshList() {
        updateListView.refresh(false);
    }
}
