/*
 * Background half of a scan. It measures the rubbish size through the activity and sends it as
 * message 3, with the size boxed as a Long in obj, to the UI handler.
 */
package com.tencent.assistant.activity;

import android.os.Message;

class RubbishScanTask implements Runnable {
    final RubbishClearHandler parent;
    RubbishScanTask(RubbishClearHandler parentVal) {
        this.parent = parentVal;
    }
    @Override
    public void run() {
        long rubbishSize = parent.activity.scanRubbishSize();
        // The size is passed on unchanged, so the handler decides how to treat negative or zero
        // values.
        Message message = new Message();
        message.what = 3;
        message.obj = rubbishSize;
        parent.activity.uiHandler.sendMessage(message);
    }
}
