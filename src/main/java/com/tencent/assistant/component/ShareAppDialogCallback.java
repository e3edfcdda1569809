package com.tencent.assistant.component;

import com.tencent.assistant.activity.ShareBaseActivity;
import com.tencent.assistant.share.ShareBarController;

/**
 * Share controller for the share dialog; each channel closes the dialog once sharing has been
 * handed off.
 */
class ShareAppDialogCallback extends ShareBarController {

    final ShareAppDialog dialog;

    ShareAppDialogCallback(ShareAppDialog shareAppDialog, ShareBaseActivity shareBaseActivity, ShareAppBar shareAppBar) {
        super(shareBaseActivity, shareAppBar);
        this.dialog = shareAppDialog;
    }

    public void shareToWx() {
        // The share runs first and the dialog is dismissed afterwards, for every channel.
        super.shareToWx();
        this.dialog.dismiss();
    }

    public void shareToTimeline() {
        super.shareToTimeline();
        this.dialog.dismiss();
    }

    public void shareToQz() {
        super.shareToQz();
        this.dialog.dismiss();
    }

    public void shareToQQ() {
        super.shareToQQ();
        this.dialog.dismiss();
    }
}
