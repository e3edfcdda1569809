/*
 * Background job that clears the rubbish cache through the activity. It maps the integer result to
 * a UI message code: a positive result sends 10, zero sends -10, and a negative result sends -11.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.utils.XLog;

class ClearCacheTask implements Runnable {
    final ClearButtonClickListener parent;

    ClearCacheTask(ClearButtonClickListener parentVal) {
        this.parent = parentVal;
    }
    @Override
    public void run() {
        // Runs on the background handler thread, so it changes no views itself; only messages go
        // back to the UI handler.
        int result = parent.parent.activity.clearRubbishCache();
        if (result > 0) {
            XLog.d("jdoe", "Tencent Mobile Manager clear application caches sucess.");
            parent.parent.activity.uiHandler.sendEmptyMessage(10);
        } else if (result == 0) {
            XLog.e("jdoe", "Tencent Mobile Manager clear application caches fail.");
            parent.parent.activity.uiHandler.sendEmptyMessage(-10);
        } else {
            XLog.e("jdoe", "Tencent Mobile Manager clear application caches fail.");
            parent.parent.activity.uiHandler.sendEmptyMessage(-11);
        }
    }
}
