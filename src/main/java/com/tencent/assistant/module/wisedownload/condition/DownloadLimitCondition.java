/*
 * Gates new smart downloads on free space and on how many recent ones exist. refreshData copies
 * the limits from the auto-download config and fixes the start of the counting window at refresh
 * time. isMet checks space first, then counts, and sets a result code for the first failure.
 */
package com.tencent.assistant.module.wisedownload.condition;

import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.module.wisedownload.WiseDownloadHelper;
import com.tencent.assistant.module.wisedownload.WiseDownloadSettings;
import com.tencent.assistant.module.wisedownload.WiseDownloadUtil;
import com.tencent.assistant.protocol.jce.AutoDownloadCfg;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.DateUtils;

import java.util.Calendar;
import java.util.List;

/**
 * 控制每部手机每周自动下载的软件不要超过制定个数, 默认是3个
 *
 *
 */
public class DownloadLimitCondition extends ThresholdCondition {
	private int minSpaceMb;
	private int maxPhoneCount;
	private int maxWeekCount;
	private int daysBack;
	/**
	 * Start of the phone-count window, computed from daysBack when refreshData runs; it stays 0 if
	 * no config was ever applied.
	 */
	private long startMillis;

	public DownloadLimitCondition(WiseDownloadSettings settings) {
		refreshData(settings);
	}

	@Override
	public void refreshData(WiseDownloadSettings settings) {
		if (settings != null) {
			AutoDownloadCfg cfg = settings.getAutoDownloadCfg();
			if (cfg != null) {
				minSpaceMb = cfg.minSpaceMb;
				maxPhoneCount = cfg.maxPhoneCount;
				maxWeekCount = cfg.maxWeekCount;
				daysBack = cfg.validDays;
				startMillis = getStartMillis();
			}
		}

		// Without a config both caps are 3.
		if (settings == null || settings.getAutoDownloadCfg() == null) {
			maxPhoneCount = 3;
			maxWeekCount = 3;
		}
	}

	@Override
	public boolean isMet() {
		// OK is set first so a later failure code overwrites it; the count check is skipped when
		// space already fails.
		setResultCode(CONDITION_RESULT_CODE.OK);
		return hasEnoughSpace() && isDownloadCountOk();
	}

	private boolean hasEnoughSpace() {
		boolean result = true;
		long requiredSpace = WiseDownloadHelper.getNewDownloadSpace();
		// A required space of 0 fails with FAIL_OTHER_NO_APP instead of being compared against
		// free storage.
		if (requiredSpace != 0) {
			// The config reserve is added on top. For example, 50 MB required with minSpaceMb 100
			// asks isSpaceEnough for 150 MB, in bytes.
			requiredSpace = requiredSpace + minSpaceMb * 1024 * 1024;
			result = isSpaceEnough(requiredSpace);
			if (!result) {
				setResultCode(CONDITION_RESULT_CODE.FAIL_OTHER_SPACE);
			}
		} else {
			result = false;
			setResultCode(CONDITION_RESULT_CODE.FAIL_OTHER_NO_APP);
		}
		return result;
	}


	public boolean isDownloadCountOk() {
		boolean isEnabledDownload = true;
		int downloadMeetWeekCount = 0;
		int downloadMeetPhoneCount = 0;

		List<DownloadInfo> downloadList = WiseDownloadUtil.filterNewDownloads(true, true);

		if (downloadList != null && !downloadList.isEmpty()) {
			for (DownloadInfo downloadInfo : downloadList) {
				if (downloadInfo == null) {
					continue;
				}

				// Phone count covers completed new downloads from within the window whose exact
				// version is not installed. Week count covers completed new downloads made this
				// week, installed or not.
				if (downloadInfo.downloadTime >= startMillis) {
					if (!ApkUtil.isApkInstalled(downloadInfo.packageName, downloadInfo.versionCode)) {
						downloadMeetPhoneCount++;
					}
				}
				
				if (DateUtils.isThisWeek(downloadInfo.downloadTime)) {
					downloadMeetWeekCount++;
				}
			}
		}

		// Reaching a cap fails: with maxPhoneCount 3, a download is refused once three uninstalled
		// ones exist. The phone cap is checked first, so its code wins when both are exceeded.
		if (downloadMeetPhoneCount >= maxPhoneCount) {
			isEnabledDownload = false;
			setResultCode(CONDITION_RESULT_CODE.FAIL_OTHER_PHONE);
		} else if (downloadMeetWeekCount >= maxWeekCount) {
			isEnabledDownload = false;
			setResultCode(CONDITION_RESULT_CODE.FAIL_OTHER_WEEK);
		}
		
		return isEnabledDownload;
	}

	/**
	 * @return daysBack天前此刻的时间
	 */
	public long getStartMillis() {
		long currentTime = System.currentTimeMillis();
		Calendar dayStartCal = Calendar.getInstance();
		dayStartCal.setTimeInMillis(currentTime);

		dayStartCal.set(Calendar.DAY_OF_YEAR, dayStartCal.get(Calendar.DAY_OF_YEAR) - daysBack);

		return dayStartCal.getTimeInMillis();
	}
}
