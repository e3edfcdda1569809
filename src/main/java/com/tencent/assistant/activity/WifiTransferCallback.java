/*
 * Confirm-dialog settings for the WiFi transfer screen. Confirming and cancelling both end in the
 * activity's handleExit.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.ConfirmDialogConfig;

class WifiTransferCallback extends ConfirmDialogConfig {
	final WifiTransferActivity activity;
	
	WifiTransferCallback(WifiTransferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.handleExit();
	}
	@Override
	public void onCancel() {
		activity.handleExit();
	}
}
