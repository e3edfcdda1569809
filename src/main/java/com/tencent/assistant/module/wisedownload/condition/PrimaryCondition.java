/*
 * Checks device-level preconditions for smart downloads: screen state, Wi-Fi connectivity, battery
 * level, and whether the current access point is on a trusted list. refreshData copies the battery
 * thresholds from the config and the trusted BSSID list from the settings. isMet resets the result
 * code to OK and evaluates the checks in that order, stopping at the first failure so the result
 * code names that check.
 */
package com.tencent.assistant.module.wisedownload.condition;

import android.net.wifi.WifiInfo;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.assistant.module.wisedownload.WiseDownloadSettings;
import com.tencent.assistant.protocol.jce.AutoDownloadCfg;

import java.util.List;

/**
 * 检查基本的条件，比如电量，是否连接Wifi
 *
 *
 */
public class PrimaryCondition extends ThresholdCondition {
	private int minBatteryLevel;
	private int minChargingBatteryLevel;
	private List<String> reliableWifiList;
	private boolean validBatteryMode = true;

	public PrimaryCondition(WiseDownloadSettings settings) {
		refreshData(settings);
	}

	@Override
	public void refreshData(WiseDownloadSettings settings) {
		Log.v("WiseDownloadCondition", "refreshData~~~ ");
		// Without settings nothing changes. Without a config only the Wi-Fi list is refreshed, and
		// the thresholds keep their previous values, 0 initially.
		if (settings != null) {
			AutoDownloadCfg autoDownloadCfg = settings.getAutoDownloadCfg();
			if (autoDownloadCfg != null) {
				minBatteryLevel = autoDownloadCfg.minBatteryLevel;
				minChargingBatteryLevel = autoDownloadCfg.minChargingBatteryLevel;
				validBatteryMode = (autoDownloadCfg.batteryMode == 0) || (autoDownloadCfg.batteryMode == 1);
				Log.v("WiseDownloadCondition", "autoDownloadCfg != null ~~~ mMinBattery： " + minBatteryLevel + " mMinChargingBattery: " + minChargingBatteryLevel);
			}

			reliableWifiList = settings.getReliableWifiList();
		}
	}

	@Override
	public boolean isMet() {
		setResultCode(CONDITION_RESULT_CODE.OK);
		return isScreenConditionMet() && isWifiConditionMet() && isBatteryConditionMet() && isReliableWifiMet();
	}

	public boolean isScreenConditionMet() {
		boolean isMeet = isScreenOn();
		if (!isMeet) {
			setResultCode(CONDITION_RESULT_CODE.FAIL_PRIMARY_SCREEN);
		}
		return isMeet;
	}

	/**
	 * 是否连接Wifi上网
	 */
	public boolean isWifiConditionMet() {
		boolean isMeet = isWifiConnected();
		if (!isMeet) {
			setResultCode(CONDITION_RESULT_CODE.FAIL_PRIMARY_WIFI);
		}
		return isMeet;
	}



	/**
	 * wifi 是否满足
	 */
	private boolean isReliableWifiMet() {
		// An empty or missing trusted list fails the check rather than allowing any network.
		if (reliableWifiList == null || reliableWifiList.isEmpty()) {
			Log.v("WiseDownloadCondition", "isReliableWifiMeet mReliableWifi == null || mReliableWifi.isEmpty()");
			setResultCode(CONDITION_RESULT_CODE.FAIL_PRIMARY_RELIABLE_WIFI);
			return false;
		}

		WifiInfo wifiInfo = getWifiInfo();
		// No connection info or an empty BSSID also fails with FAIL_PRIMARY_RELIABLE_WIFI.
		if (wifiInfo == null || TextUtils.isEmpty(wifiInfo.getBSSID())) {
			Log.v("WiseDownloadCondition", "isReliableWifiMeet wifiInfo == null || TextUtils.isEmpty(wifiInfo.getBSSID())");
			setResultCode(CONDITION_RESULT_CODE.FAIL_PRIMARY_RELIABLE_WIFI);
			return false;
		}
		String bssid = wifiInfo.getBSSID();
		boolean isContained = false;
		for (String wifi : reliableWifiList) {
			// BSSIDs are compared case-insensitively, so upper- and lower-case forms of the same
			// address match.
			if (bssid.equalsIgnoreCase(wifi)) {
				isContained = true;
				break;
			}
		}

		Log.v("WiseDownloadCondition", "isReliableWifiMeet isContained： " + isContained);
		if (!isContained) {
			setResultCode(CONDITION_RESULT_CODE.FAIL_PRIMARY_RELIABLE_WIFI);
		}

		return isContained;
	}

	/**
	 * 手机电量是否大于一定的值
	 */
	public boolean isBatteryConditionMet() {
		boolean result = true;
		if (extras != null) {
			// Missing keys default to charging and a level of 100, which passes unless the
			// charging threshold exceeds 100.
			boolean isBatteryCharging = extras.getBoolean("battery_charging_status", true);
			int level = extras.getInt("battery_level", 100);
			Log.v("WiseDownloadCondition", "isBatteryChargeMeet level ： " + level + " isBatteryCharging: " + isBatteryCharging + " mMinChargingBattery: "
					+ minChargingBatteryLevel + " mMinBattery: " + minBatteryLevel);
			// The charging threshold applies while charging and the other one otherwise. Level 40
			// with minChargingBatteryLevel 30 passes, while level 40 on battery with
			// minBatteryLevel 50 fails with FAIL_PRIMARY_UNCHARGING.
			if (isBatteryCharging) {
				if (level < minChargingBatteryLevel) {
					setResultCode(CONDITION_RESULT_CODE.FAIL_PRIMARY_CHARGING);
				}
				result = (level >= minChargingBatteryLevel);
			} else {
				if (level < minBatteryLevel) {
					setResultCode(CONDITION_RESULT_CODE.FAIL_PRIMARY_UNCHARGING); 
				}
				result = (level >= minBatteryLevel);
			}
		} else {
			Log.v("WiseDownloadCondition", "isMeetBatteryCharge mExtras == null");
			// Without extras the check fails but sets no failure code, so the result code stays
			// OK.
			result = false;
		}
		return result;
	}
}
