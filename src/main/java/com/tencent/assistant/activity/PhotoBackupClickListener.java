/*
 * Click handler for the photo backup panels' buttons, dispatched on view id. Each branch first
 * hides the panel that holds the button. Panel 2's buttons lead to the connect guide or close the
 * screen. Panel 1's cancel closes the screen only when no PC is connected. Panel 5's ok
 * disconnects the current PC, while its cancel keeps the connection.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.connector.ipc.ConnectorIpc;
import com.tencent.qrom.tms.appstore.R;

class PhotoBackupClickListener implements View.OnClickListener {
    final PhotoBackupNewActivity activity;

    PhotoBackupClickListener(PhotoBackupNewActivity activityVal) {
        this.activity = activityVal;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.connect_pc:
                activity.hidePanel(2);
                activity.showConnectGuide();
                return;
            case R.id.no_backup:
                activity.hidePanel(2);
                activity.finish();
                return;
            case R.id.cancel_backup:
                activity.hidePanel(1);
                // When a PC is connected, cancelling only hides the list and the screen stays
                // open.
                if (!ConnectorIpc.getInstance().isConnected()) {
                    activity.finish();
                    return;
                }
                return;
            case R.id.cancel:
                activity.hidePanel(5);
                return;
            case R.id.ok:
                activity.hidePanel(5);
                // Panel 5 is hidden before disconnecting, so the confirm panel does not linger
                // while the connection state changes.
                ConnectorIpc.getInstance().disconnect();
                return;
            default:
                return;
        }
    }
}
