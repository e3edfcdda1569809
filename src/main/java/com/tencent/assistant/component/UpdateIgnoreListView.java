package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.tencent.assistant.adapter.AppUpdateIgnoreListAdapter;

/**
 * 已忽略的更新的列表
 */
public class UpdateIgnoreListView extends ListView {

    AppUpdateIgnoreListAdapter adapter;
    private final UpdateIgnoreHandler handler = new UpdateIgnoreHandler(this);

    public UpdateIgnoreListView(Context context) {
        this(context, null);
    }

    public UpdateIgnoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new AppUpdateIgnoreListAdapter(context, this);
        setAdapter(adapter);
    }

    /** 重新读已忽略的更新：reload 为 true 时连展开、下载的记号一起重来 */
    public void refresh(boolean reload) {
        handler.sendEmptyMessage(reload ? 1 : 2);
    }

    /** 界面关掉时不再刷新 */
    public void release() {
        handler.removeCallbacksAndMessages(null);
    }
}
