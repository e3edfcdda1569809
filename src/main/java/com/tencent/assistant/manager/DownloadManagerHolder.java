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
 * 插件的下载：插件按钮开始、暂停下载；插件列表到了（或网络变了）就在 Wi-Fi 下预下载已装插件的新版本；
 * 用户下好的插件交给插件管理器安装
 */
public class DownloadManagerHolder implements GetPluginListCallback, UIEventListener, ApnListener {

    private static DownloadManagerHolder instance;

    private DownloadManagerHolder() {
        PluginListManager.getInstance().register(this);
        AstApp.self().getEventDispatcher().addUIEventListener(DownloadManager.UI_EVENT_DOWNLOAD_SUCC, this);
        ApnManager.getInstance().addListener(this);
        TemporaryThreadManager.get().start(new LocalListLoadTask(this));
    }

    public static synchronized DownloadManagerHolder getInstance() {
        if (instance == null) {
            instance = new DownloadManagerHolder();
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
     * 按插件这个版本新建一条记录（不加进下载管理）；插件不走系统安装，autoInstall 为 false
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
     * 用户点的下载：已预下载好的直接装，否则作为普通下载开始或继续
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
     * 在 Wi-Fi 下预下载列表里已装但版本旧的插件；暂停或失败的预下载接着下
     */
    static void postList(DownloadManagerHolder holder, List list) {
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
        TemporaryThreadManager.get().start(new PushListPostTask(this, plugins));
    }

    @Override
    public void onPluginListFailed(int errorCode) {
    }

    /** 用户下好的插件（任务号对得上列表里的插件）去安装 */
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
        TemporaryThreadManager.get().start(new LocalListReloadTask(this));
    }

    @Override
    public void onApnSwitched(APN apn1, APN apn2) {
        TemporaryThreadManager.get().start(new LocalListReloadTask(this));
    }

    @Override
    public void onApnLost(APN apn) {
    }
}
