/*
 * Selects and cleans up smart-download records by age. filterNewDownloads narrows
 * DownloadManager's records to WISE_NEW_DOWNLOAD entries, optionally keeping only successful ones
 * with existing files. getRecentDownloads splits that result at the point validDays before now.
 * getValidAutoDownloadInfos pairs the in-range downloads with AutoDownloadManager records.
 * cancelExpiredAutoDownloads pairs the out-of-range ones and passes them to
 * deleteAutoDownloadTasks, which removes each record, its file and its download task, then saves
 * the records once. Records are paired throughout by package name plus exact version code.
 */
package com.tencent.assistant.module.wisedownload;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.download.SimpleDownloadInfo.UIType;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.DownloadManager;
import com.tencent.assistant.manager.ServerConfigManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.module.autodownload.AutoDownloadManager;
import com.tencent.assistant.protocol.jce.AutoDownloadCfg;
import com.tencent.assistant.protocol.jce.AutoDownloadInfo;
import com.tencent.assistant.utils.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WiseDownloadUtil {

	/**
	 * @return 获取最近一段时间的下载信息
	 */
	public static List<AutoDownloadInfo> getValidAutoDownloadInfos() {
		// Stays null, not empty, when the last auto-download completed today, when there are no
		// auto-download records, or when no recent completed download exists; callers must handle
		// null.
		List<AutoDownloadInfo> infoList = null;
		long lastAutoDownloadCompleteTime = SettingsManager.getInstance().getLastAutoDownloadTime();
		boolean isSameDay = DateUtils.isSameDay(lastAutoDownloadCompleteTime);
		if (!isSameDay) {
			List<AutoDownloadInfo> autoDownloadList = AutoDownloadManager.getInstance().getAllInfos();
			if (autoDownloadList != null && !autoDownloadList.isEmpty()) {
				List<DownloadInfo> downloadList = getRecentDownloads(true);
				if (downloadList != null && !downloadList.isEmpty()) {
					infoList = new ArrayList<AutoDownloadInfo>();
					for (AutoDownloadInfo autoDownloadInfo : autoDownloadList) {
						for (DownloadInfo downloadInfo : downloadList) {
							if (downloadInfo.packageName.equals(autoDownloadInfo.packageName)
									&& downloadInfo.versionCode == autoDownloadInfo.versionCode) {
								// Only downloads finished after the last recorded auto-download
								// completion are reported. The inner loop stops at the first
								// package/version match whether or not it qualifies, so each
								// record is added at most once.
								if (lastAutoDownloadCompleteTime < downloadInfo.downloadTime) {
									infoList.add(autoDownloadInfo);
								}
								break;
							}
						}
					}
				}
			}
		}
		return infoList;
	}

	/**
	 * 获取一定时间内下载的文件
	 * @param isInRange 为true，返回在范围内的
	 * 				    为false， 返回超出范围的
	 * @return 获取最近{@link #getValidateDays()}天下载的文件
	 */
	public static List<DownloadInfo> getRecentDownloads(boolean isInRange) {
		List<DownloadInfo> result_list = new ArrayList<DownloadInfo>();
		// Always works on successful new downloads whose files exist, regardless of isInRange.
		List<DownloadInfo> downloadList = filterNewDownloads(true, true);
		// With validDays 7 this is the same clock time seven days ago. With no config validDays is
		// 0 and the start is now, so in-range keeps only downloads stamped at or after this call
		// and out-of-range keeps all earlier ones.
		long validateBeginTime = getDaysAgoMillis(getValidateDays());
		if (downloadList != null && !downloadList.isEmpty()) {
			for (DownloadInfo info : downloadList) {
				if (info == null) {
					continue;
				}

				Log.v("WiseDownloadUtil", "info: " + DateUtils.formatTime(info.downloadTime));
				Log.v("WiseDownloadUtil", "validateBeginTime: " + DateUtils.formatTime(validateBeginTime));
				// The two modes split the list exactly at validateBeginTime; a download stamped
				// exactly at the start counts as in range.
				boolean isValid = (isInRange ? (info.downloadTime >= validateBeginTime)
						: (info.downloadTime < validateBeginTime));
				if (!isValid) {
					continue;
				} else {
					result_list.add(info);
				}
			}
		} else {
			// Null signals that there were no candidate downloads at all. An empty list means
			// candidates existed but none fell on the requested side.
			result_list = null;
		}

		return result_list;
	}
	
	/**
	 * @return daysAgo天前此刻的时间
	 */
	public static long getDaysAgoMillis(int daysAgo) {
		long currentTime = System.currentTimeMillis();
		Calendar daysAgoCal = Calendar.getInstance();
		daysAgoCal.setTimeInMillis(currentTime);
		// Calendar is lenient by default, so a negative day-of-year rolls back into the previous
		// year; day 3 minus 7 lands late in the prior December. The time of day is kept.
		daysAgoCal.set(Calendar.DAY_OF_YEAR, daysAgoCal.get(Calendar.DAY_OF_YEAR) - daysAgo);

		return daysAgoCal.getTimeInMillis();
	}
	
	/**
	 * @return 服务器配置中下载的有效天数
	 */
	public static int getValidateDays() {
		AutoDownloadCfg cfg = ServerConfigManager.getInstance().getAutoDownloadCfg();
		// Falls back to 0 days when no auto-download config is available.
		return (cfg != null) ? cfg.validDays : 0;
	}
	
	/**
	 * 取消过期的自动下载
	 */
	public static void cancelExpiredAutoDownloads() {
		// Only successful new downloads older than the validity window are considered; their
		// auto-download records are gathered and deleted as a batch.
		List<DownloadInfo> downloadList = getRecentDownloads(false);
		if (downloadList != null && !downloadList.isEmpty()) {
			List<AutoDownloadInfo> result_list = new ArrayList<AutoDownloadInfo>();
			List<AutoDownloadInfo> autoDownloadList = AutoDownloadManager.getInstance().getAllInfos();
			if (autoDownloadList != null && !autoDownloadList.isEmpty()) {
				for (DownloadInfo downloadInfo : downloadList) {
					for (AutoDownloadInfo autoDownloadInfo : autoDownloadList) {
						// Matching requires equal package name and version code; a download with
						// no matching record is left alone here.
						if (downloadInfo.packageName.equals(autoDownloadInfo.packageName)
								&& downloadInfo.versionCode == autoDownloadInfo.versionCode) {
							result_list.add(autoDownloadInfo);
						}
					}
				}
				deleteAutoDownloadTasks(result_list);
			}
		}
	}
	
	/**
	 * For each record, removes it from AutoDownloadManager. If a download with the same package
	 * and version exists, it then deletes that download's file (or the matching local APK when the
	 * file is absent) and its download task. The records are saved once at the end, and only if at
	 * least one removal returned true.
	 */
	public static void deleteAutoDownloadTasks(List<AutoDownloadInfo> result_list) {
		if (result_list != null && !result_list.isEmpty()) {
			boolean shouldSave = false;
			for (AutoDownloadInfo info : result_list) {
				// The |= keeps shouldSave true once any removal reports a change.
				shouldSave |= AutoDownloadManager.getInstance().removeAutoDownload(info);

				DownloadInfo downloadInfo = DownloadManager.getInstance().getDownloadInfo(info.packageName, info.versionCode);
				if (downloadInfo != null) {
					boolean deletedFile = false;
					String filePath = downloadInfo.getFilePath();
					if (!TextUtils.isEmpty(filePath)) {
						File file = new File(filePath);
						if (file.exists()) {
							file.delete();
							deletedFile = true;
						}
					}

					if (!deletedFile) {
						LocalApkInfo localApkInfo = LocalApkManager.getInstance().getLocalApkInfo(info.packageName, info.versionCode, 0);
						if (localApkInfo != null) {
							String localfilePath = localApkInfo.filePath;
							if (!TextUtils.isEmpty(localfilePath)) {
								File file = new File(localfilePath);
								if (file.exists()) {
									file.delete();
								}
							}
						}
					}
					// The ticket comes from a SimpleAppModel built from the record, not from
					// downloadInfo; no task is deleted if that conversion yields null.
					SimpleAppModel appModel = AppStateHelper.fromAutoDownloadInfo(info);
					if (appModel != null) {
						DownloadManager.getInstance().deleteDownload(appModel.getDownloadTicket(), true);
					}
				}
			}
			if (shouldSave) {
				AutoDownloadManager.getInstance().saveAutoDownloadInfos();
			}
		}
	}

	/**
	 * 获取自动下载（新下载）的下载信息
	 * 
	 * @param containOnlySuccDownload
	 *            只包含下载完成（成功）的数据
	 * @param containOnlyFileExisted
	 *            只包含文件存在的信息数据。
	 * @return 自动下载的Apk的List<DownloadInfo>，没有时为null
	 */
	public static List<DownloadInfo> filterNewDownloads(boolean containOnlySuccDownload, boolean containOnlyFileExisted) {
		// Null is returned when DownloadManager has no records, or when a narrowing stage starts
		// with an empty list. A stage that filters everything out still yields an empty non-null
		// list. With both flags false, every WISE_NEW_DOWNLOAD record is returned.
		List<DownloadInfo> list_result = null;
		List<DownloadInfo> list_auto_download = new ArrayList<DownloadInfo>();
		List<DownloadInfo> list_download = DownloadManager.getInstance().getAllDownloadInfos();
		if (list_download != null && !list_download.isEmpty()) {
			for (DownloadInfo info : list_download) {
				if (info.uiType == UIType.WISE_NEW_DOWNLOAD) {
					list_auto_download.add(info);
				}
			}

			if (containOnlySuccDownload) {
				if (list_auto_download.isEmpty()) {
					return null;
				}
				// list_download is reused as scratch space: it is cleared and refilled with the
				// previous stage's result, and list_auto_download is rebuilt from it with the
				// stricter filter.
				list_download.clear();
				list_download.addAll(list_auto_download);
				list_auto_download.clear();
				for (DownloadInfo info : list_download) {
					if (info.downloadState == DownloadState.SUCC) {
						list_auto_download.add(info);
					}
				}
			}

			if (containOnlyFileExisted) {
				if (list_auto_download.isEmpty()) {
					return null;
				}
				list_download.clear();
				list_download.addAll(list_auto_download);
				list_auto_download.clear();
				for (DownloadInfo info : list_download) {
					// Entries with an empty path or a file missing on disk are dropped.
					String filePath = info.getFilePath();
					if (!TextUtils.isEmpty(filePath)) {
						if (new File(filePath).exists()) {
							list_auto_download.add(info);
						}
					}
				}
			}
			list_result = list_auto_download;
		}

		return list_result;
	}
}
