/*
 * Switches the local install prompt: a prompt already showing is dismissed and nothing else
 * happens. Otherwise the local APK list is fetched and shown under this activity's page id.
 */
package com.tencent.assistant.activity;

import android.content.Context;

import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.utils.InstallPromptUtils;

import java.util.List;

class InstallPromptTask implements Runnable {
    final BaseActivity activity;
    private final Context context;

    InstallPromptTask(BaseActivity baseActivity, Context context) {
        this.activity = baseActivity;
        this.context = context;
    }

    @Override
    public void run() {
        if (InstallPromptUtils.isPromptShowing()) {
            InstallPromptUtils.dismissPrompt();
            return;
        }
        List list = LocalApkManager.getInstance().getLocalApkList();
        // A null or empty list shows no prompt.
        if (list != null && list.size() > 0) {
            InstallPromptUtils.showPrompt(this.context, false, this.activity.getPageId(), list);
        }
    }
}
