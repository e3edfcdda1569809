/*
 * Dialog settings for leaving WiFi transfer. The right button stops the transfer and then finishes
 * the activity; the left button and cancelling do nothing.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.DialogConfig;

class WifiTransferDialogCallback extends DialogConfig {

	final WifiTransferActivity activity;

	WifiTransferDialogCallback(WifiTransferActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onRightBtnClick() {
		activity.stopTransfer();
		activity.finish();
	}

	@Override
	public void onLeftBtnClick() {

	}

	@Override
	public void onCancel() {

	}

}
