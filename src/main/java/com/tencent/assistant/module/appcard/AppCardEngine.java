package com.tencent.assistant.module.appcard;

import com.tencent.assistant.model.AppGroupInfo;
import com.tencent.assistant.module.AppGroupManager;
import com.tencent.assistant.module.callback.GetSubjectCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of the app card page: a topic's cards are fetched page by page by AppGroupManager, and each page, together with
 * everything fetched so far, goes to the registered AppCardCallback.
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

    /** Fetches the first page. */
    public int sendRequest() {
        return manager.sendRequest();
    }

    /** Fetches the next page; returns -1 when there is none. */
    public int getNextPage() {
        return manager.hasMore() ? manager.requestNextPage() : -1;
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
