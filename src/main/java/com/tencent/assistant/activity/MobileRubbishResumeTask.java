/*
 * Runnable that shows the clean tip on the rubbish clean screen only when the settings have the
 * clean tip enabled; otherwise it does nothing.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.SettingsManager;

class MobileRubbishResumeTask implements Runnable {
    
    final MobileRubbishClearActivity activity;

    MobileRubbishResumeTask(MobileRubbishClearActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SettingsManager.getInstance().isCleanTipEnabled()) {
            activity.showCleanTip();
        }
    }

}
