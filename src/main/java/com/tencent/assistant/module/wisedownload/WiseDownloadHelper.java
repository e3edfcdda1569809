/*
 * Answers space, availability and listing questions about smart downloads by delegating to
 * WiseDownloadRepository with the matching UIType, and inspects DownloadManager records directly
 * for completed files. getCompletedDownloads is the shared filter: hasInstallableUpdate matches
 * its output against AppStateHelper's updatable apps by package name and exact version code.
 * deleteOlderDownloads gathers the app-update and self-update downloads and marks those made
 * obsolete by a newer auto-download record or an already installed version. It hands each one to
 * deleteDownloadFiles, which removes the file and then the download task.
 */
package com.tencent.assistant.module.wisedownload;

import android.text.TextUtils;

import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.DownloadManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.module.autodownload.AutoDownloadManager;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;
import com.tencent.assistant.protocol.jce.AutoDownloadInfo;
import com.tencent.assistant.utils.XLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WiseDownloadHelper {

	/**
	 * @return 自升级所需操作空间
	 */
	public static long getSelfUpdateSpace(){
		return WiseDownloadRepository.getSpace(SimpleDownloadInfo.UIType.WISE_SELF_UPDAET); 
	}
	
	/**
	 * 能否进行自升级
	 */
	public static boolean isSelfUpdateAvailable(SimpleAppModel selfUpdateModel){
		return WiseDownloadRepository.isAvailable(SimpleDownloadInfo.UIType.WISE_SELF_UPDAET,selfUpdateModel);
	}
	
	/**
	 * Same availability check as isSelfUpdateAvailable, but for the WISE_APP_UPDATE category.
	 */
	public static boolean isAppUpdateAvailable(SimpleAppModel autoInstallModel) {
		return WiseDownloadRepository.isAvailable(SimpleDownloadInfo.UIType.WISE_APP_UPDATE,autoInstallModel);
	}
	
	/**
	 * @return 应用升级所需操作空间
	 */
	public static long getAppUpdateSpace(){
		return WiseDownloadRepository.getSpace(SimpleDownloadInfo.UIType.WISE_APP_UPDATE);
	}
	
	/**
	 * @return 应用升级的下载信息
	 */
	public static List<DownloadInfo> getAppUpdateList() {
		return WiseDownloadRepository.getList(SimpleDownloadInfo.UIType.WISE_APP_UPDATE);
	}
	
	/**
	 * @return 下载成功、有效且文件存在的下载信息
	 */
	public static List<DownloadInfo> getCompletedDownloads() {
		List<DownloadInfo> downloadList = new ArrayList<DownloadInfo>();
		List<DownloadInfo> allDownloadlist = DownloadManager.getInstance().getAllDownloadInfos();
		for (DownloadInfo downloadInfo : allDownloadlist) {
			// A record qualifies only when all three hold: state SUCC, isValid() true, and a
			// non-empty path whose file still exists. A success record whose file was removed is
			// left out.
			if (downloadInfo.downloadState == DownloadState.SUCC && downloadInfo.isValid()) {
				String filePath = downloadInfo.getFilePath();
				if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
					downloadList.add(downloadInfo);
				}
			}
		}
		return downloadList;
	}
	
	/**
	 * 判断是否存在可以安装更新的文件
	 */
	public static boolean hasInstallableUpdate() {
		boolean hasCanInstall = false;
		List<DownloadInfo> downloadList = getCompletedDownloads();
		// Returns false without querying updatable apps when nothing has completed. The result
		// becomes true once any completed download has the same package and exact version code as
		// an updatable entry, so a completed v5 does not count toward an update offering v6.
		if (downloadList != null && !downloadList.isEmpty()) {
			List<AppUpdateInfo> updateList = AppStateHelper.getUpdatableModels();
			if (updateList != null && !updateList.isEmpty()) {
				for (DownloadInfo downloadInfo : downloadList) {
					for (AppUpdateInfo updateInfo : updateList) {
						if (downloadInfo.packageName.equals(updateInfo.packageName) && downloadInfo.versionCode == updateInfo.versionCode) {
							hasCanInstall = true;
							break;
						}
					}
				}
			}
		}
		return hasCanInstall;
	}
	
	/**
	 * @return 新下载所需操作空间
	 */
	public static long getNewDownloadSpace() {
		return WiseDownloadRepository.getSpace(SimpleDownloadInfo.UIType.WISE_NEW_DOWNLOAD);
	}
	
	/**
	 * 删除更低版本的文件
	 */
	public static void deleteOlderDownloads() {
		List<DownloadInfo> infoList = new ArrayList<DownloadInfo>();
		// Only app-update and self-update downloads are candidates; WISE_NEW_DOWNLOAD records are
		// never touched here.
		infoList.addAll(WiseDownloadRepository.getList(SimpleDownloadInfo.UIType.WISE_APP_UPDATE));
		infoList.addAll(WiseDownloadRepository.getList(SimpleDownloadInfo.UIType.WISE_SELF_UPDAET));
		List<AutoDownloadInfo> autoDownloadList = new ArrayList<AutoDownloadInfo>();
		// Unfinished and installed auto-download records are merged into one list; a null or empty
		// result from either source is skipped.
		List<AutoDownloadInfo> unfinishedList = AutoDownloadManager.getInstance().getUnfinishedInfos();
		if (unfinishedList != null && !unfinishedList.isEmpty()) {
			autoDownloadList.addAll(unfinishedList);
		}
		List<AutoDownloadInfo> installedList = AutoDownloadManager.getInstance().getInstalledInfos();
		if (installedList != null && !installedList.isEmpty()) {
			autoDownloadList.addAll(installedList);
		}
		List<DownloadInfo> result_list = new ArrayList<DownloadInfo>();
		if (infoList.size() > 0) {
			for (DownloadInfo info : infoList) {
				boolean inAutoDownload = false;
				if (autoDownloadList.size() > 0) {
					for (AutoDownloadInfo autoDownloadInfo : autoDownloadList) {
						if (autoDownloadInfo.packageName.equals(info.packageName)) {
							// A higher version in an auto-download record for the same package
							// marks the download obsolete. For example, an update download at
							// version 10 is removed while an auto-download record holds version
							// 12.
							if (autoDownloadInfo.versionCode > info.versionCode) {
								XLog.d("voken", "delete older info");
								inAutoDownload = true;
								result_list.add(info);
							}
						}
					}
				}
				// The installed-version check runs only when no newer auto-download record
				// matched. An installed version equal to or above the download's (installed 10 vs
				// download 10) also marks it for deletion.
				if (!inAutoDownload) {
					LocalApkInfo localApkInfo = LocalApkManager.getInstance().getLocalApkInfo(info.packageName);
					if (localApkInfo != null && localApkInfo.versionCode >= info.versionCode) {
						result_list.add(info);
						XLog.d("voken", "delete older info : already installed");
					}
				}
			}
		}

		// Files and tasks are removed only after every candidate has been classified.
		if (result_list.size() > 0) {
			for (DownloadInfo info : result_list) {
				deleteDownloadFiles(info);
			}
		}
	}
	
	/**
	 * 删除下载文件（或本地对应的apk）并删除下载任务
	 */
	private static void deleteDownloadFiles(DownloadInfo info) {
		if (info == null) {
			return;
		}

		boolean deletedFile = false;

		String filePath = info.getFilePath();
		if (!TextUtils.isEmpty(filePath)) {
			File file = new File(filePath);
			if (file.exists()) {
				file.delete();
				deletedFile = true;
			}
		}

		// When the download path is empty or its file is already gone, the local APK registered
		// for the same package and version code is deleted instead.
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

		// The download task is removed through its ticket whether or not any file was found.
		DownloadManager.getInstance().deleteDownload(info.downloadTicket, true);
	}
}
