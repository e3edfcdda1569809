package com.tencent.assistant.module;

import android.content.Intent;

import com.qq.AppService.AstApp;
import com.tencent.assistant.activity.PhotoBackupNewActivity;

/**
 * Entry to photo backup: opens the photo backup screen (PhotoBackupNewActivity), which backs up once a PC is connected.
 */
public class BackupEngine {

    private static BackupEngine instance;

    public static synchronized BackupEngine getInstance() {
        if (instance == null) {
            instance = new BackupEngine();
        }
        return instance;
    }

    /** Opens the photo backup screen. */
    public void startBackup() {
        AstApp.getAppContext().startActivity(new Intent(AstApp.getAppContext(), PhotoBackupNewActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
