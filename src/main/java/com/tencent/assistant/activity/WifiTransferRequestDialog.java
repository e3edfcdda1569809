/*
 * Dialog settings for one user's incoming connection request. The right button accepts that user
 * through the activity's transfer manager. The left button and cancelling both reject the user, so
 * dismissing the dialog counts as a refusal.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.DialogConfig;
import com.tencent.assistant.wifihotspot.wifisocket.jce.UserInfo;

class WifiTransferRequestDialog extends DialogConfig {

	final WifiTransferSocketListener listener;
	private final UserInfo info;

	WifiTransferRequestDialog(
			WifiTransferSocketListener wifiTransferSocketListener, UserInfo info) {
		this.listener = wifiTransferSocketListener;
		this.info = info;
	}

	@Override
	public void onRightBtnClick() {
		listener.activity.transferManager.acceptUser(info);
	}

	@Override
	public void onLeftBtnClick() {
		listener.activity.transferManager.rejectUser(info);
	}

	@Override
	public void onCancel() {
		listener.activity.transferManager.rejectUser(info);
	}

}
