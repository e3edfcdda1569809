/*
 * Handler on the given looper that builds the helper's dialog for the task carried in a message
 * and shows it through DialogFactory. A message whose obj is not a TaskBean is ignored, whatever
 * its what code.
 */
package com.tencent.assistant.utils.installuninstall;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.assistant.utils.DialogFactory;
import com.tencent.assistant.utils.installuninstall.InstallUninstallHelper.TaskBean;

final class TaskDialogHandler extends Handler {
    TaskDialogHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.obj != null && (message.obj instanceof TaskBean)) {
            TaskBean taskBean = (TaskBean) message.obj;
            DialogFactory.show(InstallUninstallHelper.getInstance().createTaskDialog(taskBean));
        }
    }
}
