package com.tencent.assistant.manager;

import android.os.Message;

import com.qq.AppService.AstApp;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.model.PluginAppInfo;
import com.tencent.assistant.module.PluginListManager;
import com.tencent.assistant.module.callback.GetPluginListCallback;
import com.tencent.assistant.net.APN;
import com.tencent.assistant.net.NetworkStatus;
import com.tencent.assistant.plugin.PluginInfo;
import com.tencent.assistant.plugin.mgr.PluginManager;
import com.tencent.assistant.utils.TemporaryThreadManager;

import java.util.List;

/**
 * Plugin downloads: plugin buttons start and pause downloads; when the plugin list arrives (or the network changes),
 * newer versions of installed plugins are pre-downloaded on Wi-Fi; plugins the user has downloaded are handed to the
 * plugin manager to install.
 */
public class PluginDownloadManager implements GetPluginListCallback, UIEventListener, ApnListener {

    private static PluginDownloadManager instance;

    private PluginDownloadManager() {
        PluginListManager.getInstance().register(this);
        AstApp.self().getEventDispatcher().addUIEventListener(DownloadManager.UI_EVENT_DOWNLOAD_SUCC, this);
        ApnManager.getInstance().addListener(this);
        TemporaryThreadManager.get().start(new PluginListLoadTask(this));
    }

    public static synchronized PluginDownloadManager getInstance() {
        if (instance == null) {
            instance = new PluginDownloadManager();
        }
        return instance;
    }

    private static String getTicket(PluginAppInfo appInfo) {
        return appInfo.packageName + "_" + appInfo.version;
    }

    public DownloadInfo getDownloadInfo(PluginAppInfo appInfo) {
        return DownloadManager.getInstance().getDownloadInfo(getTicket(appInfo));
    }

    /**
     * Creates a new record for this version of the plugin (not added to the download manager); plugins are not
     * installed by the system, so autoInstall is false.
     */
    public DownloadInfo createDownloadInfo(PluginAppInfo appInfo) {
        DownloadInfo info = new DownloadInfo();
        info.downloadTicket = getTicket(appInfo);
        info.packageName = appInfo.packageName;
        info.versionCode = appInfo.version;
        info.appName = appInfo.getName();
        info.iconUrl = appInfo.iconUrl;
        info.apkDownloadUrl = appInfo.downloadUrl;
        info.fileSize = appInfo.fileSize;
        info.autoInstall = false;
        info.createTime = System.currentTimeMillis();
        return info;
    }

    /**
     * A download the user tapped: installs directly if already pre-downloaded, otherwise starts or resumes it as a
     * normal download.
     */
    public void startDownload(PluginAppInfo appInfo) {
        DownloadInfo info = getDownloadInfo(appInfo);
        if (info == null) {
            info = createDownloadInfo(appInfo);
        }
        if (info.uiType == SimpleDownloadInfo.UIType.PLUGIN_PREDOWNLOAD && info.isFinished()) {
            TemporaryThreadManager.get().start(new PluginInstallTask(this, info, appInfo));
            return;
        }
        info.uiType = SimpleDownloadInfo.UIType.NORMAL;
        DownloadManager.getInstance().startDownload(info);
    }

    public void pauseDownload(PluginAppInfo appInfo) {
        DownloadManager.getInstance().pauseDownload(getTicket(appInfo));
    }

    /**
     * On Wi-Fi, pre-downloads listed plugins that are installed but outdated; paused or failed pre-downloads resume.
     */
    static void postList(PluginDownloadManager holder, List list) {
        if (list == null || !NetworkStatus.isWifi()) {
            return;
        }
        for (Object item : list) {
            PluginAppInfo appInfo = (PluginAppInfo) item;
            PluginInfo installed = PluginManager.getInstance().getPluginInfo(appInfo.packageName);
            if (installed == null || installed.getVersion() >= appInfo.version) {
                continue;
            }
            DownloadInfo info = holder.getDownloadInfo(appInfo);
            if (info == null) {
                info = holder.createDownloadInfo(appInfo);
                info.uiType = SimpleDownloadInfo.UIType.PLUGIN_PREDOWNLOAD;
            } else if (info.uiType != SimpleDownloadInfo.UIType.PLUGIN_PREDOWNLOAD
                    || (info.downloadState != SimpleDownloadInfo.DownloadState.PAUSED
                    && info.downloadState != SimpleDownloadInfo.DownloadState.FAIL)) {
                continue;
            }
            DownloadManager.getInstance().startDownload(info);
        }
    }

    @Override
    public void onPluginListRequest() {
    }

    @Override
    public void onPluginListLoaded(List<PluginAppInfo> plugins) {
        TemporaryThreadManager.get().start(new PluginListPostTask(this, plugins));
    }

    @Override
    public void onPluginListFailed(int errorCode) {
    }

    /** Installs plugins the user has downloaded (when the ticket matches a plugin in the list). */
    @Override
    public void handleUIEvent(Message msg) {
        DownloadInfo info = (DownloadInfo) msg.obj;
        if (info.uiType != SimpleDownloadInfo.UIType.NORMAL) {
            return;
        }
        PluginAppInfo appInfo = PluginListManager.getInstance().getPluginByPackage(info.packageName);
        if (appInfo != null && getTicket(appInfo).equals(info.downloadTicket)) {
            TemporaryThreadManager.get().start(new PluginInstallTask(this, info, appInfo));
        }
    }

    @Override
    public void onApnChanged(APN newApn) {
        TemporaryThreadManager.get().start(new PluginListReloadTask(this));
    }

    @Override
    public void onApnSwitched(APN oldApn, APN newApn) {
        TemporaryThreadManager.get().start(new PluginListReloadTask(this));
    }

    @Override
    public void onApnLost(APN oldApn) {
    }
}
