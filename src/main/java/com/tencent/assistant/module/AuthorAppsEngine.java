package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.callback.AppEvent;
import com.tencent.assistant.module.callback.ViewDataCallback;
import com.tencent.assistant.protocol.jce.GetAuthorAppsRequest;
import com.tencent.assistant.protocol.jce.GetAuthorAppsResponse;

import java.util.List;

/**
 * 一个作者的应用（GetAuthorAppsRequest，按作者编号）分页拉，每页的应用（SimpleAppModel）交给注册的 ViewDataCallback
 */
public class AuthorAppsEngine extends BaseCallbackEngine {

    /** 应用商店自己（出品方）的作者编号 */
    public static final long OWN_AUTHOR_ID = 1;
    private static final int PAGE_SIZE = 10;

    private final long authorId;
    private volatile byte[] nextContext;
    private volatile boolean hasNext;
    /** 新请求发出后，还没回来的旧请求的结果作废 */
    private int seq = -1;

    public AuthorAppsEngine(long authorId) {
        this.authorId = authorId;
    }

    /** 从第一页拉 */
    public int refresh() {
        return request(null);
    }

    /** 拉下一页；没有下一页时不发，返回 -1 */
    public int getNextPage() {
        return hasNext ? request(nextContext) : -1;
    }

    public boolean hasNext() {
        return hasNext;
    }

    private int request(byte[] contextData) {
        GetAuthorAppsRequest request = new GetAuthorAppsRequest();
        request.authorId = authorId;
        request.pageSize = PAGE_SIZE;
        request.contextData = contextData;
        seq = sendRequest(seq, request);
        return seq;
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        GetAuthorAppsResponse r = (GetAuthorAppsResponse) response;
        boolean isFirstPage = ((GetAuthorAppsRequest) request).contextData == null;
        if (r.ret != 0) {
            notify(seq, r.ret, isFirstPage, null);
            return;
        }
        hasNext = r.hasNext == 1;
        nextContext = r.contextData;
        notify(seq, 0, isFirstPage, AppStateHelper.convertCardItems(r.cardList));
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
        notify(seq, errorCode, ((GetAuthorAppsRequest) request).contextData == null, null);
    }

    private void notify(final int seq, final int errorCode, final boolean isFirstPage, final List data) {
        notifyListeners(new AppEvent() {
            @Override
            public void call(Object listener) {
                ((ViewDataCallback) listener).onDataLoaded(seq, errorCode, isFirstPage, data, null);
            }
        });
    }
}
