/*
 * Click handler for the APK scanning header that asks the header's handler to stop the scan by
 * sending it ApkMgrActivity.MSG_STOP_SCAN as an empty message.
 */
package com.tencent.assistant.component;

import android.view.View;

import com.tencent.assistant.activity.ApkMgrActivity;
import com.tencent.assistant.component.listener.OnTMAClickListener;

class ApkScanningClickListener extends OnTMAClickListener {

    final ApkScanningHeaderView headerView;

    ApkScanningClickListener(ApkScanningHeaderView apkScanningHeaderView) {
        this.headerView = apkScanningHeaderView;
    }

    public void onTMAClick(View v) {
        // If no handler is attached, the click does nothing.
        if (this.headerView.handler != null) {
            this.headerView.handler.sendEmptyMessage(ApkMgrActivity.MSG_STOP_SCAN);
        }
    }
}
