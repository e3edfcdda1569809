/*
 * ShareBarController for the share dialog. Each of the four share callbacks runs the base
 * behaviour first and then dismisses the dialog, so the dialog closes after any of them.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.activity.ShareBaseActivity;
import com.tencent.assistant.share.ShareBarController;

class ShareAppDialogCallback extends ShareBarController {

    final ShareAppDialog dialog;

    /**
     * The activity and the share bar go to the base controller; only the dialog is kept here.
     */
    ShareAppDialogCallback(ShareAppDialog shareAppDialog, ShareBaseActivity shareBaseActivity, ShareAppBar shareAppBar) {
        super(shareBaseActivity, shareAppBar);
        this.dialog = shareAppDialog;
    }

    public void onShareToWeChat() {
        super.onShareToWeChat();
        this.dialog.dismiss();
    }

    public void onShareToWeChatTimeline() {
        super.onShareToWeChatTimeline();
        this.dialog.dismiss();
    }

    public void onShareByQQ() {
        super.onShareByQQ();
        this.dialog.dismiss();
    }

    public void onShareViaMobileQQ() {
        super.onShareViaMobileQQ();
        this.dialog.dismiss();
    }
}
