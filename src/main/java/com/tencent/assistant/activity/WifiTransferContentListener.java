/*
 * Handles requests from the WiFi transfer content view: sending a file, opening a received file,
 * joining a peer's hotspot and creating a hotspot. Sends and hotspot actions go to the activity's
 * transfer manager, and the transfer view, the title view or a toast shows the result.
 */
package com.tencent.assistant.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.tencent.assistant.component.wifitransfer.WifiTransferContentView;
import com.tencent.assistant.link.LinkJumper;
import com.tencent.assistant.utils.FileIntentUtils;
import com.tencent.assistant.wifihotspot.wifi.HotspotConfig;
import com.tencent.qrom.tms.appstore.R;

class WifiTransferContentListener implements
		WifiTransferContentView.IWifiTransferContentViewListener {

	final WifiTransferActivity activity;

	WifiTransferContentListener(WifiTransferActivity activity) {
		this.activity = activity;
	}

	@Override
	public String onSendFile(WifiTransferContentView wifiTransferContentView,
			View itemView, String url, String qua, byte type) {
		try {
			// For type 5 the fly animation starts from the item's grid image view when the item
			// has one; otherwise it starts from the whole item.
			if (type == 5) {
				// 安装包取列表项中的图标视图
				if(itemView.findViewById(R.id.gridview_item_imageview) != null){
					itemView = itemView.findViewById(R.id.gridview_item_imageview);
				}
			}
			activity.startFlyAnimation(itemView, activity.titleView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The content view receives the manager's sendFile result unchanged.
		return activity.transferManager.sendFile(url, qua, type);
	}

	@Override
	public void onOpenFile(WifiTransferContentView wifiTransferContentView, String url,
			String name, String pkgname) {
		Intent intent = FileIntentUtils.getOpenFileIntent(url);
		// A file opens only when an intent exists and some activity can handle it; otherwise a
		// toast says none was found.
		if (intent != null && LinkJumper.canHandle(activity,intent)) {
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity, R.string.open_not_found_activity,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onConnectClick(
			WifiTransferContentView wifiTransferContentView,
			String ssid) {
		// The password always comes from HotspotConfig. On success, the peer name derived from the
		// ssid is shown as the connected user.
		if (activity.transferManager.connectHotspot(ssid, HotspotConfig.getPassword())) {
			String bssid = HotspotConfig.getPeerName(ssid);
			activity.transferView.connectUser(bssid);
		} else {
			activity.showToast(activity.getString(R.string.wifi_connect_fail));
		}
	}

	@Override
	public void onCreateHotspotClick(WifiTransferContentView wifiTransferContentView) {
		// If creation fails, a toast appears and returns early, so neither the transfer page nor
		// the created state is shown.
		if (!activity.transferManager.createHotspot(HotspotConfig.getSsid(),HotspotConfig.getPassword())) {
			activity.showToast(activity.getString(R.string.wifi_phone_nosupport_createap));
			return;
		}
		activity.transferView.showTransferPage();
		activity.titleView.showHotspotCreated();
	}
}
