/*
 * Click listener that starts a backup through the BackupEngine singleton; the clicked view and the
 * activity are not used.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.module.BackupEngine;

class DActivityBackupClickListener implements View.OnClickListener {
    final DActivity activity;

    DActivityBackupClickListener(DActivity dActivity) {
        this.activity = dActivity;
    }

    @Override
    public void onClick(View view) {
        BackupEngine.getInstance().startBackup();
    }
}
