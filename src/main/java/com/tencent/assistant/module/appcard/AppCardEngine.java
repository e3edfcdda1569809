package com.tencent.assistant.module.appcard;

import com.tencent.assistant.model.AppGroupInfo;
import com.tencent.assistant.module.AppGroupManager;
import com.tencent.assistant.module.callback.GetSubjectCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用卡片页的数据：一个专题的卡片由 AppGroupManager 逐页拉，每页连同已拉到的全部交给注册的 AppCardCallback
 */
public class AppCardEngine implements GetSubjectCallback {

    private final AppGroupManager manager;
    private final List<AppCardCallback> listeners = new ArrayList<AppCardCallback>();

    public AppCardEngine(String subjectId) {
        manager = new AppGroupManager(0, subjectId);
        manager.register(this);
    }

    public void register(AppCardCallback listener) {
        listeners.add(listener);
    }

    /** 拉第一页 */
    public int sendRequest() {
        return manager.sendRequest();
    }

    /** 拉下一页；没有时返回 -1 */
    public int getNextPage() {
        return manager.hasMore() ? manager.requestIfCached() : -1;
    }

    public boolean hasNext() {
        return manager.hasMore();
    }

    @Override
    public void onSubjectLoaded(int requestId, int errorCode, boolean isFirstPage, List items, AppGroupInfo groupInfo) {
        List all = new ArrayList(manager.getItems());
        for (AppCardCallback listener : listeners) {
            listener.onDataLoaded(all.size(), errorCode != 0 ? errorCode : items.size(), isFirstPage, all, items);
        }
    }
}
