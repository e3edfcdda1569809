/*
 * Click listener for the clear button that appears after a scan finds rubbish. Each click posts a
 * ClearCacheTask to the shared background handler, so the clearing work stays off the UI thread.
 * getSlotId and getActionId return fixed values that tag the click for statistics.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.utils.MainThreadHandler;

class ClearButtonClickListener extends OnTMAParamClickListener {
    final RubbishClearHandler parent;
    ClearButtonClickListener(RubbishClearHandler parentVal) {
        super();
        this.parent = parentVal;

    }

    @Override
    public void onTMAClick(View view) {
        // The task reaches the activity through this listener and its handler, so both references
        // must stay set while the task is queued.
        MainThreadHandler.getBackgroundHandler().post(new ClearCacheTask(this));
    }

    @Override
    public String getSlotId() {
        return "03_001";
    }

    @Override
    public int getActionId() {
        return 1235;
    }
}
