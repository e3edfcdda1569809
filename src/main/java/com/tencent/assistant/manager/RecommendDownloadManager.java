/*
 * Shows recommendation popups when a download is added or a pending package is removed, and starts
 * the recommended app's download when the user accepts. loadAdviceConfig decodes stored bytes into
 * a list of download matchers, one uninstall matcher and one default matcher, and it runs again on
 * each config change. The path is: a download-add event reaches showDownloadAdvice, then
 * buildAdviceDialog, then showPopup, which posts RecommendPopupTask. A right-button click calls
 * requestAppInfo, and onGetAppInfoSuccess then prepares the download record and starts
 * RecommendDownloadTask.
 */
package com.tencent.assistant.manager;

import android.os.Message;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.assistant.DialogConfig;
import com.tencent.assistant.PopupItem;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.activity.InstalledAppManagerActivity;
import com.tencent.assistant.activity.StartPopWindowActivity;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppDetailManager;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.module.callback.GetAppInfoCallback;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;
import com.tencent.assistant.protocol.jce.DownloadAdviceCfg;
import com.tencent.assistant.protocol.jce.DownloadAdviceCfgList;
import com.tencent.assistant.st.STConst;
import com.tencent.assistant.st.StatCodeMapper;
import com.tencent.assistant.utils.JceUtils;
import com.tencent.assistant.utils.MainThreadHandler;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;
import com.tencent.qrom.tms.appstore.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class RecommendDownloadManager implements UIEventListener, ConfigListener, GetAppInfoCallback {

    private static RecommendDownloadManager instance;
    private DownloadAdviceMatcher defaultAdvice;

    /**
     * Download matchers in config order; showDownloadAdvice uses only the first one that matches.
     * Null when no advice data is stored.
     */
    private List adviceList;
    private DownloadAdviceMatcher uninstallAdvice;

    /**
     * Set from outside. Event 1011 triggers uninstall advice only for this package, and the same
     * value fills ${name} in that dialog.
     */
    private String pendingPackageName;
    private String pendingAppId;

    private AppDetailManager appInfoRequester = new AppDetailManager();

    /**
     * The constructor registers the listeners and loads the config, so the first getInstance call
     * is what wires the manager up.
     */
    private RecommendDownloadManager() {
        this.appInfoRequester.register(this);

        AstApp.self().getEventController().addUIEventListener(DownloadManager.UI_EVENT_DOWNLOAD_ADD, this);
        AstApp.self().getEventController().addUIEventListener(1011, this);
        ConfigUpdater.getInstance().registerListener(this);
        loadAdviceConfig();
    }

    private void loadAdviceConfig() {
        byte[] recommendData = SettingsManager.getInstance().getDownloadAdviceData();
        if (recommendData != null) {

            DownloadAdviceCfgList adviceCfgList = (DownloadAdviceCfgList) JceUtils.bytesToJce(recommendData,
                    DownloadAdviceCfgList.class);
            if (adviceCfgList != null && adviceCfgList.cfgList != null) {
                List advices = new ArrayList(2);
                UninstallAdviceMatcher uninstallAdvice = null;
                DownloadAdviceMatcher defaultAdvice = null;

                // type 0: download advice, 1: uninstall advice, 2: default advice
                Iterator it = adviceCfgList.cfgList.iterator();
                while (it.hasNext()) {
                    DownloadAdviceCfg cfg = (DownloadAdviceCfg) it.next();
                    // A config whose matcher constructor throws is logged and skipped. Types other
                    // than 0, 1 and 2 are ignored, and for types 1 and 2 the last entry wins.
                    // Example: entries type 0 A, type 2 D, type 0 B, type 1 U give adviceList [A,
                    // B], uninstall U and default D.
                    if (cfg.type == 0) {
                        try {
                            DownloadAdviceMatcher downloadAdviceMatcher = new DownloadAdviceMatcher(cfg);
                            advices.add(downloadAdviceMatcher);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (cfg.type == 1) {
                        try {
                            uninstallAdvice = new UninstallAdviceMatcher(cfg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (cfg.type == 2) {
                        try {
                            defaultAdvice = new DownloadAdviceMatcher(cfg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The fields are replaced only after the whole list has been read.
                this.adviceList = advices;
                this.uninstallAdvice = uninstallAdvice;
                this.defaultAdvice = defaultAdvice;
                return;
            }
        }

        // Missing or undecodable data clears the download list and the uninstall matcher.
        this.adviceList = null;
        this.uninstallAdvice = null;
    }

    public static synchronized RecommendDownloadManager getInstance() {
        if (instance == null) {
            instance = new RecommendDownloadManager();
        }

        return instance;
    }

    public void showDownloadAdvice(DownloadInfo downloadInfo) {
        if (this.adviceList == null) {
            return;
        }

        Iterator it = adviceList.iterator();
        while (it.hasNext()) {
            DownloadAdviceMatcher adviceMatcher = (DownloadAdviceMatcher) it.next();
            // Each matcher's interval check uses its recommended app's last show time. A recently
            // shown recommendation is therefore skipped, and the next matcher is tried.
            if (adviceMatcher.matches(downloadInfo.appId, downloadInfo.packageName, downloadInfo.categoryId)) {
                DialogConfig dialogConfig = RecommendDownloadManager.getInstance().buildAdviceDialog(0,
                        downloadInfo.appName, adviceMatcher);
                dialogConfig.windowId = STConst.ST_PAGE_DOWN_RECOMMEND;
                showPopup(dialogConfig);
                // The show time is recorded when the popup is scheduled, before it appears. The
                // break limits each download to one popup.
                adviceMatcher.recordShowTime();
                break;
            }
        }

    }

    /**
     * Shown only while InstalledAppManagerActivity is in front. Matching passes app id 0 and
     * category -1, so it depends on the app-id set. For UninstallAdviceMatcher that set
     * holds -1 and matches any id.
     */
    public void showUninstallAdvice(String pkgName) {
        AstApp.self();
        if (!(AstApp.getCurrentActivity() instanceof InstalledAppManagerActivity)) {
            return;
        }

        if (this.uninstallAdvice != null && this.uninstallAdvice.matches(0L, pkgName, -1L)) {
            // The dialog names the pending package, which equals pkgName when this is reached from
            // event 1011.
            DialogConfig dialogConfig = RecommendDownloadManager.getInstance().buildAdviceDialog(1, pendingPackageName,
                    uninstallAdvice);
            dialogConfig.windowId = STConst.ST_PAGE_UNINSTALL_RECOMMEND;
            showPopup(dialogConfig);
            this.uninstallAdvice.recordShowTime();
        }
    }

    /**
     * Null until a config list with a type-2 entry has been parsed.
     */
    public DownloadAdviceMatcher getDefaultAdvice() {
        return defaultAdvice;
    }

    public void showPopup(PopupItem popupItem) {
        // 延迟显示
        long delay = AstApp.getCurrentActivity() instanceof StartPopWindowActivity ? 900l : 40l;
        MainThreadHandler.getHandler().postDelayed(new RecommendPopupTask(this, popupItem), delay);
    }

    /**
     * Only appId and channelId are filled in. The reply arrives later through onGetAppInfoSuccess
     * or onGetAppInfoFail, since the constructor registered this manager.
     */
    public void requestAppInfo(long appId, String channelId) {
        SimpleAppModel info = new SimpleAppModel();
        info.appId = appId;
        info.channelId = channelId;
        this.appInfoRequester.requestAppSimpleDetail(info);
    }

    /**
     * A stored record whose app data has changed is deleted and recreated. A new record starts
     * PAUSED with a download-page StatInfo, is saved, and is announced with UI_EVENT_DOWNLOAD_ADD.
     * In both cases autoInstall is turned off before the download starts on a temporary thread. A
     * null detail only shows the failure toast.
     */
    @Override
    public void onGetAppInfoSuccess(int requestId, int seqId, AppSimpleDetail infoBean) {
        if (infoBean != null) {
            SimpleAppModel app = AppStateHelper.fromAppSimpleDetail(infoBean);
            DownloadInfo di = DownloadManager.getInstance().getDownloadInfo(app);
            if (di != null && di.isChanged(app)) {
                DownloadManager.getInstance().deleteDownload(di.downloadTicket);
                di = null;
            }
            if (null == di) {
                StatInfo statInfo = new StatInfo(app.apkId, STConst.ST_PAGE_DOWNLOAD, 0L, null, 0L);
                di = DownloadInfo.create(app, statInfo);
                di.updateStatInfo(STConst.ST_PAGE_DOWNLOAD, statInfo);
                di.downloadState = SimpleDownloadInfo.DownloadState.PAUSED;
                di.autoInstall = false;
                DownloadManager.getInstance().saveDownloadInfo(di);
                AstApp.self().getHandler().sendMessage(
                        AstApp.self().getHandler().obtainMessage(DownloadManager.UI_EVENT_DOWNLOAD_ADD, di));
            } else {
                di.autoInstall = false;
            }
            TemporaryThreadManager.get().start(new RecommendDownloadTask(this, di));
        } else {
            Toast.makeText(AstApp.self(), getStringRes(R.string.rec_create_fail), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetAppInfoFail(int requestId, int errCode) {
        Toast.makeText(AstApp.self(), getStringRes(R.string.rec_create_fail), Toast.LENGTH_SHORT).show();
        XLog.e("RecommendDownloadManager", "get appinfo fail." + requestId + ",errorCode:" + errCode);
    }

    /**
     * Tag 0 picks the install title; any other value picks the uninstall title. ${name} in tips is
     * replaced by name, or removed when name is null, and null tips give null content. Example:
     * tips "Also try ${name}" with name "Notes" gives "Also try Notes".
     */
    private DialogConfig buildAdviceDialog(int tag, String name, DownloadAdviceMatcher matcher) {
        DialogConfig dialogConfig = new RecommendDialogAction(this, matcher);

        dialogConfig.title = tag == 0 ? getStringRes(R.string.rec_install_title) : getStringRes(R.string.rec_uninstall_title);

        String temp = matcher.tips;
        if (temp != null) {
            temp = name != null ? temp.replace("${name}", name) : temp.replace("${name}", "");
        }
        dialogConfig.content = temp;
        dialogConfig.leftButtonText = getStringRes(R.string.rec_select_cancel);
        dialogConfig.rightButtonText = matcher.positiveTips;
        dialogConfig.cancelable = true;
        return dialogConfig;
    }

    private String getStringRes(int id) {
        return AstApp.self().getBaseContext().getString(id);
    }

    public void setPendingPackageName(String packageName) {
        this.pendingPackageName = packageName;
    }

    public void setPendingAppId(String appId) {
        this.pendingAppId = appId;
    }

    /**
     * Package-private so that RecommendDialogAction and RecommendPopupTask can report through it.
     * It adds byte 0 and null extra data.
     */
    final void reportStat(int pageId, int sourcePageId, String slotId, int actionId) {
        StatCodeMapper.getInstance().report(pageId, sourcePageId, slotId, actionId, (byte) 0, null);
    }

    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            // Uninstall advice is tried only when the event carries the pending package name as a
            // String.
            case 1011: {
                if (msg.obj instanceof String) {
                    String packageName = (String) msg.obj;
                    if (packageName.equals(pendingPackageName)) {
                        // 看是否需要主动推一个应用
                        showUninstallAdvice(packageName);
                    }
                }
            }
                break;
            case DownloadManager.UI_EVENT_DOWNLOAD_ADD:
                if (msg.obj instanceof DownloadInfo) {
                    DownloadInfo downloadInfo = (DownloadInfo) msg.obj;
                    LocalApkInfo localApk = LocalApkManager.getInstance().getLocalApkInfo(downloadInfo.packageName,
                            downloadInfo.versionCode, downloadInfo.subVersionCode);
                    // Advice follows only NORMAL downloads for which LocalApkManager finds no
                    // local apk with that package, versionCode and subVersionCode.
                    if (downloadInfo.uiType == SimpleDownloadInfo.UIType.NORMAL && localApk == null) {
                        // 看是否需要主动推一个应用
                        showDownloadAdvice(downloadInfo);
                    }
                }
                break;
        }
    }

    /**
     * Reloads from the advice bytes held by SettingsManager, so those must already be updated when
     * this runs.
     */
    @Override
    public void onConfigChanged(HashMap conf) {
        // 获取配置信息
        loadAdviceConfig();
    }
}
