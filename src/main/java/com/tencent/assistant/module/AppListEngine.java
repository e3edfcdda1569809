package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.callback.AppEvent;
import com.tencent.assistant.module.callback.ViewDataCallback;
import com.tencent.assistant.protocol.jce.GetAppListRequest;
import com.tencent.assistant.protocol.jce.GetAppListResponse;

import java.util.List;

/**
 * 按分类、标签和排序分页拉应用列表（GetAppListRequest），每页的应用（SimpleAppModel）交给注册的 ViewDataCallback
 */
public class AppListEngine extends BaseCallbackEngine {

    /** 分类：全部、软件（非游戏）；其他值是一个分类的编号（-2 为游戏） */
    public static final long CATEGORY_ALL = 0;
    public static final long CATEGORY_SOFTWARE = -1;
    /** 排序：按排名、按下载次数 */
    public static final int SORT_RANK = 1;
    public static final int SORT_DOWNLOAD = 2;
    private static final int PAGE_SIZE = 20;

    private long categoryId;
    private final int sortType;
    private long tagId;
    private volatile byte[] nextContext;
    private volatile boolean hasNext;
    /** 本引擎的请求都用这个编号：新请求发出后，还没回来的旧请求的结果作废 */
    private int seq = -1;

    public AppListEngine(long categoryId, int sortType) {
        this.categoryId = categoryId;
        this.sortType = sortType;
    }

    /** 之后的请求只要这个标签的应用，0 为不限 */
    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    /** 从第一页拉 */
    public int refresh() {
        return request(categoryId, tagId, null);
    }

    /** 拉下一页；没有下一页时不发，返回 -1 */
    public int getNextPage() {
        return hasNext ? request(categoryId, tagId, nextContext) : -1;
    }

    public boolean hasNext() {
        return hasNext;
    }

    /** 拉分类 categoryId、标签 tagId 的一页，contextData 为 null 时是第一页 */
    public int request(long categoryId, long tagId, byte[] contextData) {
        this.categoryId = categoryId;
        this.tagId = tagId;
        GetAppListRequest request = new GetAppListRequest();
        request.categoryId = categoryId;
        request.sortType = sortType;
        request.tagId = tagId;
        request.pageSize = PAGE_SIZE;
        request.contextData = contextData;
        seq = sendRequest(seq, request);
        return seq;
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        GetAppListResponse r = (GetAppListResponse) response;
        hasNext = r.hasNext == 1;
        nextContext = r.contextData;
        notify(seq, 0, ((GetAppListRequest) request).contextData == null, AppStateHelper.convertCardItems(r.cardList));
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
        notify(seq, errorCode, ((GetAppListRequest) request).contextData == null, null);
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
