/*
 * Choice handler for the settings dialog. It saves the index of the tapped item through
 * SettingsManager, and only then refreshes the network configuration, so the refresh runs after
 * the new choice is stored.
 */
package com.tencent.assistant.activity;

import android.content.DialogInterface;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.module.nac.NetworkConfigManager;

class SettingDialogClickListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingDialogClickListener(SettingActivity activityVal) {
        this.activity = activityVal;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingsManager.getInstance().saveChoice(which);
        NetworkConfigManager.getInstance().refresh();
    }
}
