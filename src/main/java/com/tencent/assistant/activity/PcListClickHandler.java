/*
 * Handles taps in the online PC list of the photo backup screen, and always hides panel 1 first. A
 * null item opens the connect guide. A PC that differs from the current one either starts a
 * connection, when nothing is connected, or shows panel 5, when another PC is already connected.
 * Tapping the PC that is already current does nothing further.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.component.PCListLinearLayout;
import com.tencent.assistant.model.OnlinePCListItemModel;
import com.tencent.connector.ipc.ConnectorIpc;

class PcListClickHandler implements PCListLinearLayout.PCListClickCallback {
    final PhotoBackupNewActivity activity;
    PcListClickHandler(PhotoBackupNewActivity activityVal) {
        this.activity = activityVal;
    }

    @Override
    public void onItemClick(final OnlinePCListItemModel onlinePCListItemModel) {
        this.activity.hidePanel(1);
        if (onlinePCListItemModel == null) {
            this.activity.showConnectGuide();
            return;
        }
        String currentPcId = ConnectorIpc.getInstance().getCurrentPcId();
        // A null current id counts as different, so a first selection always goes through the
        // connect or panel 5 path.
        if (currentPcId == null || !currentPcId.equals(onlinePCListItemModel.pcId)) {
            if (!ConnectorIpc.getInstance().isConnected()) {
                // The connecting view is shown before connectPc so the user sees progress while
                // the connection attempt runs.
                this.activity.showConnecting(onlinePCListItemModel.pcName, onlinePCListItemModel.pcId);
                ConnectorIpc.getInstance().connectPc(onlinePCListItemModel.pcId);
                return;
            }
            this.activity.showPanel(5);
        }
    }
}
