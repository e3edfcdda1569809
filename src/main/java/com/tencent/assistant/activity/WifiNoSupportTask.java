/*
 * When run, it shows the wifi_phone_nosupport string as a toast through the WiFi transfer
 * activity's showToast.
 */
package com.tencent.assistant.activity;

import com.tencent.qrom.tms.appstore.R;

class WifiNoSupportTask implements Runnable {

	final WifiTransferActivity activity;
	
	WifiNoSupportTask(WifiTransferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showToast(activity.getString(R.string.wifi_phone_nosupport));
	}

}
