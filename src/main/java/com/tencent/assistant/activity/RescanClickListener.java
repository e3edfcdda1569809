/*
 * Rescan button after a failed clear: it sends message 1 to the activity's UI handler, which
 * resets the result views and starts a new scan.
 */
package com.tencent.assistant.activity;

import android.view.View;

class RescanClickListener implements View.OnClickListener {
    final RubbishClearHandler parent;
    RescanClickListener(RubbishClearHandler parentVal) {
        this.parent = parentVal;
    }
    @Override
    public void onClick(View v) {
        parent.activity.uiHandler.sendEmptyMessage(1);
    }
}
