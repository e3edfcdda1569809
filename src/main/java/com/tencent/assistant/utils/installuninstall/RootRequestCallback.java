/*
 * Callback for a dialog asking to use root for a task. Declining or cancelling shows a long toast
 * and queues the task for system install; confirming posts a RootCheckRunnable, which reads this
 * callback's helper and task, to the main handler.
 */
package com.tencent.assistant.utils.installuninstall;

import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.assistant.DialogConfig;
import com.tencent.assistant.utils.MainThreadHandler;
import com.tencent.assistant.utils.installuninstall.InstallUninstallHelper.TaskBean;
import com.tencent.qrom.tms.appstore.R;

class RootRequestCallback extends DialogConfig {
    final InstallUninstallHelper helper;
    final TaskBean task;

    RootRequestCallback(InstallUninstallHelper installUninstallHelper, TaskBean taskBean) {
        this.helper = installUninstallHelper;
        this.task = taskBean;
    }

    @Override
    public void onLeftBtnClick() {
        Toast.makeText(AstApp.self().getBaseContext(), AstApp.self().getBaseContext().getString(R.string.request_root_negative_click_toast), Toast.LENGTH_LONG).show();
        this.helper.addSystemTask(this.task);
    }

    @Override
    public void onRightBtnClick() {
        // The probe runs later from the main handler queue rather than inside this click handler.
        MainThreadHandler.getMainHandler().post(new RootCheckRunnable(this));
    }

    @Override
    public void onCancel() {
        Toast.makeText(AstApp.self().getBaseContext(), AstApp.self().getBaseContext().getString(R.string.request_root_negative_click_toast), Toast.LENGTH_LONG).show();
        this.helper.addSystemTask(this.task);
    }
}
