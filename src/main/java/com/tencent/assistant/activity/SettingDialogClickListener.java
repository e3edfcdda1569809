package com.tencent.assistant.activity;

import android.content.DialogInterface;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.module.nac.NetworkConfigManager;

class SettingDialogClickListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingDialogClickListener(SettingActivity activityVal) {
        this.activity = activityVal;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int witch) {
        // The chosen index is saved first, then the network config is refreshed. This runs on
        // every click, even when the choice is unchanged.
        SettingsManager.getInstance().saveChoice(witch);
        NetworkConfigManager.getInstance().refresh();
    }
}
