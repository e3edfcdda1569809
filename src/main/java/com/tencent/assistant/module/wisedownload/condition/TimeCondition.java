/*
 * Allows smart downloads only within configured hour windows of the current day. refreshData reads
 * policy 1 as the daytime window and policy 2 as the early-morning window, turning each time
 * string into an hour. isMet passes if the daytime window holds and the app was launched today or
 * has a current activity. It also passes if the early-morning window holds while there is no
 * current activity.
 */
package com.tencent.assistant.module.wisedownload.condition;

import android.text.TextUtils;
import android.util.Log;

import com.qq.AppService.AstApp;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.module.wisedownload.WiseDownloadSettings;
import com.tencent.assistant.protocol.jce.AutoDownloadCfg;
import com.tencent.assistant.protocol.jce.AutoDownloadPolicy;
import com.tencent.assistant.utils.DateUtils;

import java.util.Calendar;
import java.util.Map;

public class TimeCondition extends ThresholdCondition {
	private int startHour;
	private int endHour;
	private int earlyStartHour;
	private int earlyEndHour;
	/**
	 * Set once a policy map is seen; until then every window check fails.
	 */
	private boolean configured;

	public TimeCondition(WiseDownloadSettings settings) {
		super();
		refreshData(settings);
	}

	@Override
	public void refreshData(WiseDownloadSettings settings) {
		if (settings != null) {
			AutoDownloadCfg cfg = settings.getAutoDownloadCfg();
			if (cfg != null) {
				Map<Integer, AutoDownloadPolicy> policyMap = cfg.policyMap;
				if (policyMap != null) {
					configured = true;
					AutoDownloadPolicy wifiPolicy = policyMap.get(1);
					if (wifiPolicy != null) {
						// 取时间字符串的前两位作为小时
						startHour = parseHour(wifiPolicy.startTime);
						endHour = parseHour(wifiPolicy.endTime);
					}

					AutoDownloadPolicy earlyMorWifiPolicy = policyMap.get(2);
					if (earlyMorWifiPolicy != null) {
						earlyStartHour = parseHour(earlyMorWifiPolicy.startTime);
						earlyEndHour = parseHour(earlyMorWifiPolicy.endTime);
					}
				}
			}
			Log.v("TodayLaunchedUserCondition", "refreshData~~~ mStartTime: " + startHour + " mEndTime: " + endHour + " mEarlyMorningStartTime: "
					+ earlyStartHour
					+ " mEarlyMorningEndTime: " + earlyEndHour);
		}
	}

	@Override
	public boolean isMet() {
		// The daytime window is tried first; neither branch sets a result code.
		return isDayWindowMet() || isEarlyMorningWindowMet();
	}

	/**
	 * 判断当前时间是否在对应小时内
	 */
	public boolean isWithinHours(int startHour, int endHour) {
		boolean result = false;
		// Windows must end after they start on the same day, so a window like 22 to 6 never
		// matches, and unset hours (both 0) also fail. With 9 and 18, both 17:30 and 18:00:00.000
		// pass, since both ends are inclusive.
		if (configured && endHour > startHour) {
			long startTime = getHourStartMillis(startHour);
			long endTime = getHourStartMillis(endHour);

			long currentTime = System.currentTimeMillis();
			if (currentTime >= startTime && currentTime <= endTime) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 24小时时间控制
	 */
	public boolean isDayWindowMet() {
		boolean result = false;
		if (isWithinHours(startHour, endHour)) {
			long lastLaunchTime = SettingsManager.getInstance().getLastLaunchTime();
			Log.v("TodayLaunchedUserCondition", "isMeetCondition~~~  isInThisDay: "
					+ (DateUtils.isSameDay(lastLaunchTime) || (AstApp.getCurrentActivity() != null)));
			// Inside the window, a launch recorded today or a current activity is also required.
			if (DateUtils.isSameDay(lastLaunchTime) || (AstApp.getCurrentActivity() != null)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 凌晨时间控制
	 */
	public boolean isEarlyMorningWindowMet() {
		return isWithinHours(earlyStartHour, earlyEndHour) && (AstApp.getCurrentActivity() == null);
	}

	private int parseHour(String time) {
		int hour = 0;
		if (!TextUtils.isEmpty(time) && time.length() >= 2) {
			// A leading zero is skipped, so "08:30" gives 8 and "21:00" gives 21. Shorter or empty
			// strings give 0, and non-digits in the first two characters make Integer.valueOf
			// throw NumberFormatException.
			if ('0' == time.charAt(0)) {
				hour = Integer.valueOf(time.substring(1, 2));
			} else {
				hour = Integer.valueOf(time.substring(0, 2));
			}
		}
		return hour;
	}

	/**
	 * 获取当天的某个小时
	 * 
	 * @param hour
	 *            小时
	 * @return 获取时间
	 */
	private long getHourStartMillis(int hour) {
		// Uses today's date in the default time zone with minutes, seconds and milliseconds
		// cleared, so hour 9 gives today at 09:00:00.000.
		Calendar startTime = Calendar.getInstance();
		startTime.set(Calendar.HOUR_OF_DAY, hour);
		startTime.set(Calendar.MINUTE, 0);
		startTime.set(Calendar.SECOND, 0);
		startTime.set(Calendar.MILLISECOND, 0);

		return startTime.getTimeInMillis();
	}
}
