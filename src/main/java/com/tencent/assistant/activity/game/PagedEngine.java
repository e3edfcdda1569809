/*
 * Base for engines that load a list page by page. Subclasses build the request for a given page
 * and read the reply, while this class tracks the current page, the total reported by the server
 * and whether more pages remain. loadFirstPage restarts at page 1 and getNextPage moves forward
 * one page, and each first cancels its own earlier request when that request's sequence number is
 * positive. startLoad runs the first load through TemporaryThreadManager.
 */
package com.tencent.assistant.activity.game;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.BaseEngine;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

/**
 * Used to fetch list with paging mechanism
 */
public abstract class PagedEngine extends BaseEngine {
    protected int lastSeq = -1;

    protected int nextSeq = -1;
    
    protected boolean hasMore = true; // 是否还有更多, 根据pageCount判断

    protected int pageIndex = 1; // 页索引

    protected int pageCount; // 总页数

    public void startLoad() {
        TemporaryThreadManager.get().start(new EngineStartTask(this));
    }
    
    /**
     * Returns false here, and none of the engines shown overrides it, so EngineStartTask goes on
     * to load.
     */
    boolean isCancelled() {
        return false;
    }
    
    /**
     * Sends with seq -1 for page 1; paging starts again from there.
     */
    public int loadFirstPage() {
        if (lastSeq > 0) {
            cancel(lastSeq);
        }
        pageIndex = 1;
        lastSeq = sendRequest(-1, pageIndex);
        return lastSeq;
    }
    
    public boolean getHasMore() {
        return hasMore;
    }
    
    /**
     * @return -1表示没有更多了
     */
    public int getNextPage() {
        XLog.d("Marlow", "[" + this.getClass().getSimpleName() + "] getNextPage, pageIndex:" + pageIndex + ", pageSize:" + pageCount);
        // pageCount is 0 until a reply sets it, so a call before the first page arrives returns
        // -1. With pageCount 3, the calls at pages 1 and 2 request pages 2 and 3, and the call at
        // page 3 returns -1.
        if (pageIndex >= pageCount) {
            return -1;
        }
        return requestNextPage();
    }
    
    private int requestNextPage() {
        if (nextSeq > 0) {
            cancel(nextSeq);
        }
        // The index is raised before sending, so subclass reply handlers see the number of the
        // page just requested.
        pageIndex = pageIndex + 1;
        nextSeq = sendRequest(nextSeq, pageIndex);
        return nextSeq;
    }
    
    protected abstract int sendRequest(int seq, int pageIndex);

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        XLog.d("Marlow", "[" + this.getClass().getSimpleName() + "] onRequestSuccessed");
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
        XLog.d("Marlow", "[" + this.getClass().getSimpleName() + "] onRequestFailed errorCode : " + errorCode);
    }
    
}
