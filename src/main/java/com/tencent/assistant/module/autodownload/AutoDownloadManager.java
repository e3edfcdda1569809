package com.tencent.assistant.module.autodownload;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.manager.DownloadManager;
import com.tencent.assistant.manager.ServerConfigManager;
import com.tencent.assistant.module.BaseRequestEngine;
import com.tencent.assistant.module.wisedownload.WiseDownloadHelper;
import com.tencent.assistant.module.wisedownload.WiseDownloadUtil;
import com.tencent.assistant.protocol.jce.AutoDownloadInfo;
import com.tencent.assistant.protocol.jce.GetAutoDownloadRequest;
import com.tencent.assistant.protocol.jce.GetAutoDownloadResponse;
import com.tencent.assistant.utils.ApkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommended new apps to download in the background: the new-app list of the saved
 * GetAutoDownloadResponse, without the apps the user chose to ignore. Removals are written back
 * into that response by saveAutoDownloadInfos. start asks the server for the list; its answer is saved and replaces it.
 */
public class AutoDownloadManager extends BaseRequestEngine {

    private static AutoDownloadManager instance;

    /** The saved response; null when none was saved. */
    private GetAutoDownloadResponse response;

    private final List<AutoDownloadInfo> infos = new ArrayList<AutoDownloadInfo>();

    private AutoDownloadManager() {
        load();
    }

    @SuppressWarnings("unchecked")
    private synchronized void load() {
        infos.clear();
        response = ServerConfigManager.getInstance().loadAutoDownloadResponse();
        if (response != null && response.getAutoDownloadNewAppList() != null) {
            infos.addAll(response.getAutoDownloadNewAppList());
        }
        List<AutoDownloadInfo> ignored = ServerConfigManager.getInstance().loadIgnoreNewAppList();
        if (ignored != null) {
            for (AutoDownloadInfo info : ignored) {
                remove(info);
            }
        }
    }

    public static synchronized AutoDownloadManager getInstance() {
        if (instance == null) {
            instance = new AutoDownloadManager();
        }
        return instance;
    }

    /**
     * Run once after startup on a worker thread: cancels the auto downloads older than the
     * configured valid days, deletes background update packages that are no longer newer, and asks for the list.
     */
    public void start() {
        WiseDownloadUtil.cancelExpiredAutoDownloads();
        WiseDownloadHelper.deleteOlderDownloads();
        GetAutoDownloadRequest request = new GetAutoDownloadRequest();
        request.appInfoForUpdateList = new ArrayList();
        sendRequest(request);
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        ServerConfigManager.getInstance().saveAutoDownloadResponse((GetAutoDownloadResponse) response);
        load();
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
    }

    public synchronized List<AutoDownloadInfo> getAllInfos() {
        return new ArrayList<AutoDownloadInfo>(infos);
    }

    /** Apps neither downloaded (a successful record whose file is there) nor installed at this version or newer. */
    public synchronized List<AutoDownloadInfo> getUnfinishedInfos() {
        List<AutoDownloadInfo> list = new ArrayList<AutoDownloadInfo>();
        for (AutoDownloadInfo info : infos) {
            DownloadInfo download = DownloadManager.getInstance().getDownloadInfo(info.packageName, info.versionCode);
            boolean downloaded = download != null && download.downloadState == DownloadState.SUCC && download.isFileValid();
            if (!downloaded && !ApkUtil.isApkInstalled(info.packageName, info.versionCode)) {
                list.add(info);
            }
        }
        return list;
    }

    /** Apps installed at this version or newer. */
    public synchronized List<AutoDownloadInfo> getInstalledInfos() {
        List<AutoDownloadInfo> list = new ArrayList<AutoDownloadInfo>();
        for (AutoDownloadInfo info : infos) {
            if (ApkUtil.isApkInstalled(info.packageName, info.versionCode)) {
                list.add(info);
            }
        }
        return list;
    }

    /** Drops the entry with this package and version; true when one was there. */
    public synchronized boolean removeAutoDownload(AutoDownloadInfo info) {
        return remove(info);
    }

    /** Writes the current list back into the saved response. */
    public synchronized void saveAutoDownloadInfos() {
        if (response != null) {
            response.autoDownloadNewAppList = new ArrayList<AutoDownloadInfo>(infos);
            ServerConfigManager.getInstance().saveAutoDownloadResponse(response);
        }
    }

    private boolean remove(AutoDownloadInfo info) {
        for (int i = 0; i < infos.size(); i++) {
            AutoDownloadInfo item = infos.get(i);
            if (item.packageName.equals(info.packageName) && item.versionCode == info.versionCode) {
                infos.remove(i);
                return true;
            }
        }
        return false;
    }
}
