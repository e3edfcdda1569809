package com.tencent.assistant.module.wisedownload;

import com.qq.AppService.AstApp;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.download.SimpleDownloadInfo.UIType;
import com.tencent.assistant.manager.DownloadManager;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.module.autodownload.AutoDownloadManager;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;
import com.tencent.assistant.protocol.jce.AutoDownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * What wise download works on, per UI type: the apps it should fetch (WISE_APP_UPDATE: the
 * non-ignored updates; WISE_NEW_DOWNLOAD: the unfinished recommended apps; WISE_SELF_UPDAET: this
 * app's newer version), their download records, and the space still needed.
 */
public class WiseDownloadRepository {

    /** The download records of this type; never null. */
    public static List<DownloadInfo> getList(UIType type) {
        return DownloadManager.getInstance().getDownloadInfos(type);
    }

    /**
     * Bytes still to download for this type's apps: a whole package when there is no record yet,
     * the rest of it for an unfinished one of this type. 0 means nothing is waiting.
     */
    public static long getSpace(UIType type) {
        long space = 0;
        for (SimpleAppModel model : getCandidates(type)) {
            DownloadInfo info = DownloadManager.getInstance().getDownloadInfo(model);
            if (info == null) {
                space += model.fileSize;
            } else if (info.uiType == type && info.downloadState != DownloadState.SUCC) {
                space += Math.max(model.fileSize - info.downloadedSize, 0);
            }
        }
        return space;
    }

    /** True when this version of the app was fetched in the background as this type and its file is ready. */
    public static boolean isAvailable(UIType type, SimpleAppModel model) {
        DownloadInfo info = model == null ? null : DownloadManager.getInstance().getDownloadInfo(model);
        return info != null && info.uiType == type && info.downloadState == DownloadState.SUCC && info.isFileValid();
    }

    /** The apps wise download should fetch for this type, as models carrying version, size and URLs. */
    static List<SimpleAppModel> getCandidates(UIType type) {
        List<SimpleAppModel> models = new ArrayList<SimpleAppModel>();
        if (type == UIType.WISE_APP_UPDATE) {
            List updates = AppStateHelper.getUpdatableModels();
            if (updates != null) {
                for (Object item : updates) {
                    AppUpdateInfo update = (AppUpdateInfo) item;
                    SimpleAppModel model = new SimpleAppModel();
                    model.packageName = update.packageName;
                    AppStateHelper.copyUpdateInfo(update, model);
                    models.add(model);
                }
            }
        } else if (type == UIType.WISE_NEW_DOWNLOAD) {
            for (AutoDownloadInfo info : AutoDownloadManager.getInstance().getUnfinishedInfos()) {
                SimpleAppModel model = AppStateHelper.fromAutoDownloadInfo(info);
                if (model != null) {
                    models.add(model);
                }
            }
        } else if (type == UIType.WISE_SELF_UPDAET) {
            SelfUpdateManager.SelfUpdateInfo info = SelfUpdateManager.getInstance().getSelfUpdateInfo();
            if (info != null) {
                SimpleAppModel model = new SimpleAppModel();
                model.packageName = AstApp.getInstance().getPackageName();
                model.versionCode = info.versionCode;
                model.versionName = info.versionName;
                model.apkDownloadUrl = info.apkDownloadUrl;
                model.apkMd5 = info.apkMd5;
                model.fileSize = info.fileSize;
                model.newFeature = info.newFeature;
                models.add(model);
            }
        }
        return models;
    }
}
