package com.tencent.assistant.module;

import android.content.Intent;

import com.qq.AppService.AstApp;
import com.tencent.assistant.activity.PhotoBackupNewActivity;

/**
 * 照片备份的入口：打开照片备份界面（PhotoBackupNewActivity），在那里连上电脑后备份
 */
public class BackupEngine {

    private static BackupEngine instance;

    public static synchronized BackupEngine getInstance() {
        if (instance == null) {
            instance = new BackupEngine();
        }
        return instance;
    }

    /** 打开照片备份界面 */
    public void startBackup() {
        AstApp.getAppContext().startActivity(new Intent(AstApp.getAppContext(), PhotoBackupNewActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
