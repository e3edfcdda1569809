/*
 * Passes exactly when the settings' master switch was open at the last refresh. It defaults to
 * closed, null settings leave the previous value in place, and isMet sets no result code.
 */
package com.tencent.assistant.module.wisedownload.condition;

import android.util.Log;

import com.tencent.assistant.module.wisedownload.WiseDownloadSettings;

/**
 * 超级开关
 * 
 */
public class SwitchCondition extends ThresholdCondition {

	private boolean switchOpen;

	public SwitchCondition(WiseDownloadSettings settings) {
		refreshData(settings);
	}

	@Override
	public void refreshData(final WiseDownloadSettings settings) {
		if (settings != null) {
			switchOpen = settings.isSwitchOpen();
			Log.v("SwitchCondition", "refreshData isSwitchOpen: " + switchOpen);
		}
	}

	@Override
	public boolean isMet() {
		Log.v("SwitchCondition", "meet " + switchOpen);
		return switchOpen;
	}
}
