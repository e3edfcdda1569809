/*
 * Handles the WiFi transfer title bar. Creating a hotspot passes HotspotConfig's ssid and password
 * to the transfer manager, and unlike the content view's handler no toast or page change follows.
 * Back runs the activity's handleExit.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.component.wifitransfer.WifiTransferTitleView;
import com.tencent.assistant.wifihotspot.wifi.HotspotConfig;

class WifiTransferTitleListener implements WifiTransferTitleView.IWifiTransferTitleViewListener {

	final WifiTransferActivity activity;

	WifiTransferTitleListener(WifiTransferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCreateHotspotClick() {
		activity.transferManager.createHotspot(HotspotConfig.getSsid(),HotspotConfig.getPassword());
	}

	@Override
	public void onBackClick() {
		activity.handleExit();
	}
}
