/*
 * Dialog configuration for the update-all confirmation, holding the click listener, the download
 * advice and the update-all type captured when it was built. The left button only records a
 * statistics event. The right button hands an UpdateAllDownloadTask to TemporaryThreadManager and,
 * for the NEEDSTARTDOWNLOAD type, also shows a toast.
 */
package com.tencent.assistant.component;

import android.widget.Toast;

import com.tencent.assistant.DialogConfig;
import com.tencent.assistant.manager.DownloadAdviceMatcher;
import com.tencent.assistant.st.StatCodeMapper;
import com.tencent.assistant.st.StatisticsEvent;
import com.tencent.assistant.utils.MessageSender;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.qrom.tms.appstore.R;

class UpdateAllConfirmDialog extends DialogConfig {

    final UpdateAllClickListener clickListener;
    final DownloadAdviceMatcher advice;
    final UpdateListView.UpdateAllType updateAllType;

    UpdateAllConfirmDialog(UpdateAllClickListener updateAllClickListener, DownloadAdviceMatcher adviceInfo, UpdateListView.UpdateAllType type) {
        this.clickListener = updateAllClickListener;
        this.advice = adviceInfo;
        this.updateAllType = type;
    }

    public void onLeftBtnClick() {
        String updLog = null;
        // updLog stays null when no extra view or check box was shown; otherwise it is 1 or 0 for
        // the box's checked state. UpdateAllDownloadTask computes it the same way.
        if (!(this.extraView == null || this.clickListener.updateListView.selectCheck == null)) {
            if (this.clickListener.updateListView.selectCheck.isChecked()) {
                updLog = "1";
            } else {
                updLog = "0";
            }
        }
        MessageSender.send(StatCodeMapper.MSG_STATISTICS, new StatisticsEvent(204001, 201001, "03_002", 200, updLog));
    }

    /**
     * Cancelling does nothing.
     */
    public void onCancel() {
    }

    public void onRightBtnClick() {
        TemporaryThreadManager.get().start(new UpdateAllDownloadTask(this));
        if (this.updateAllType == UpdateListView.UpdateAllType.NEEDSTARTDOWNLOAD) {
            Toast.makeText(this.clickListener.updateListView.context, this.clickListener.updateListView.context.getResources().getString(R.string.down_add_tips), Toast.LENGTH_SHORT).show();
        }
    }
}
