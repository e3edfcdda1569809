/*
 * Handles clicks on the photo backup bottom bar. Only the backup button reacts, and it starts a
 * backup only when the host activity is a PhotoBackupNewActivity.
 */
package com.tencent.assistant.component;

import android.view.View;

import com.tencent.assistant.activity.PhotoBackupNewActivity;
import com.tencent.qrom.tms.appstore.R;

class BackupBottomClickListener implements View.OnClickListener {

    final PhotoBackupBottomView view;

    BackupBottomClickListener(PhotoBackupBottomView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_backup:
                // A missing host, or a host of any other type, turns the tap into a no-op.
                if (this.view.hostActivity != null && (this.view.hostActivity instanceof PhotoBackupNewActivity)) {
                    ((PhotoBackupNewActivity) this.view.hostActivity).startBackup();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
