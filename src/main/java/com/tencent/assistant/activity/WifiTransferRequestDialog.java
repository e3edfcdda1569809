package com.tencent.assistant.activity;

import com.tencent.assistant.DialogConfig;
import com.tencent.assistant.wifihotspot.wifisocket.jce.UserInfo;

/**
 * Answers one connect request. Only the right button accepts. The left button and dismissing both
 * reject, so closing the dialog counts as a refusal.
 */
class WifiTransferRequestDialog extends DialogConfig {

	final WifiTransferSocketListener outer;
	private final UserInfo info;

	WifiTransferRequestDialog(
			WifiTransferSocketListener wifiTransferSocketListener, UserInfo info) {
		this.outer = wifiTransferSocketListener;
		this.info = info;
	}

	@Override
	public void onRightBtnClick() {
		outer.activity.transferManager.acceptUser(info);
	}

	@Override
	public void onLeftBtnClick() {
		outer.activity.transferManager.rejectUser(info);
	}

	@Override
	public void onCancel() {
		outer.activity.transferManager.rejectUser(info);
	}

}
