/*
 * Receives PC connection events for the photo backup screen and turns them into panel changes on
 * the activity. USB and Wi-Fi connections update the connected view, and a failed connection shows
 * panel 2. PC list results fill panel 1, or show panel 2 when the list is empty. Errors close the
 * screen or retry only when no PC is connected. The activity's waitingPcList flag makes sure that,
 * while connected, only the list reply that was asked for is shown.
 */
package com.tencent.assistant.activity;

import android.util.Log;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.assistant.connection.PcStateListener;
import com.tencent.connector.ipc.ConnectorIpc;
import com.tencent.qrom.tms.appstore.R;

import java.util.ArrayList;

class PhotoBackupCallback implements PcStateListener {
    final PhotoBackupNewActivity activity;
    PhotoBackupCallback(PhotoBackupNewActivity activityVal) {
        this.activity = activityVal;
    }

    @Override
    public void onUsbConnected() {
        Log.d("PhotoBackupNewActivity", "usbConnected");
        this.activity.showUsbConnected();
    }

    @Override
    public void onWifiConnected() {
        Log.d("PhotoBackupNewActivity", "wifiConnected");
        this.activity.showWifiConnected();
    }

    @Override
    public void onConnectFailed() {
        Log.d("PhotoBackupNewActivity", "wifiDisable");
        // No connection shows panel 2, the same panel as an empty PC list.
        this.activity.showPanel(2);
    }

    @Override
    public void onError(int statusCode) {
        Log.d("PhotoBackupNewActivity", "requestFailed： " + statusCode);
        // Errors that arrive while a PC is connected are ignored. Without a connection, the
        // loading panel 4 closes, a toast explains the failure and the screen finishes.
        if (!ConnectorIpc.getInstance().isConnected()) {
            this.activity.hidePanel(4);
            Toast.makeText(AstApp.getAppContext(), R.string.photo_backup_get_failed, Toast.LENGTH_LONG).show();
            this.activity.finish();
        }
    }

    @Override
    public void onPcList(Object msg) {
        Log.d("PhotoBackupNewActivity", "requestSuccess newtag:");
        // While connected, a list is shown only if one was requested. The flag is cleared here, so
        // further replies are dropped until the activity sets it again.
        if (ConnectorIpc.getInstance().isConnected()) {
            if (!this.activity.waitingPcList) {
                return;
            }
            this.activity.waitingPcList = false;
        }
        // Panel 4 is hidden before either outcome, so it never stays open over the list or the
        // empty panel.
        this.activity.hidePanel(4);
        // msg is treated as an ArrayList of PCs. A null or empty list shows panel 2 instead of the
        // list panel.
        ArrayList pcList = (ArrayList) msg;
        if (pcList == null || pcList.size() == 0) {
            this.activity.showPanel(2);
            return;
        }
        this.activity.showPanel(1);
        this.activity.pcListLayout.setPcList(pcList);
    }

    @Override
    public void onInviteError(int statusCode) {
        Log.d("PhotoBackupNewActivity", "invitePcFailed:" + statusCode);
        // A failed invitation with no connection resets the connect state and asks for a fresh PC
        // list. While connected, the error is only logged.
        if (!ConnectorIpc.getInstance().isConnected()) {
            this.activity.resetConnectState();
            this.activity.refreshPcList();
        }
    }

    @Override
    public void onInvite(Object obj) {
        Log.d("PhotoBackupNewActivity", "invitePcSuccess:");
    }
}
