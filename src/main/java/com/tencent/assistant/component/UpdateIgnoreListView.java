package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.tencent.assistant.adapter.AppUpdateIgnoreListAdapter;

/**
 * The list of ignored updates.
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

    /** Rereads the ignored updates; when reload is true, the expanded and downloading marks start over too. */
    public void refresh(boolean reload) {
        handler.sendEmptyMessage(reload ? 1 : 2);
    }

    /** No more refreshing once the screen is closed. */
    public void release() {
        handler.removeCallbacksAndMessages(null);
    }
}
