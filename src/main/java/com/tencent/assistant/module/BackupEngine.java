package com.tencent.assistant.module;

import android.content.Intent;

import com.qq.AppService.AstApp;
import com.tencent.assistant.link.LinkJumper;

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

    /** 打开照片备份界面；应用里还没有这个界面时返回 false */
    public boolean startBackup() {
        Intent intent = new Intent().setClassName(AstApp.getAppContext(), "com.tencent.assistant.activity.PhotoBackupNewActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!LinkJumper.canHandle(AstApp.getAppContext(), intent)) {
            return false;
        }
        AstApp.getAppContext().startActivity(intent);
        return true;
    }
}
