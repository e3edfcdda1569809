/*
 * Builds SimpleAppModel objects from card items, server details, download records, auto-download
 * entries and installed packages, fills them with installed-package and update data, and works out
 * the AppConst.AppState shown for each. Most builders copy server fields first, then local data
 * from LocalApkManager, then update data from AppUpdateManager, and call attachAppState last so
 * the state sees the filled model. getAppState checks in a fixed order: SDK support, then any
 * download record through computeDownloadState, then the installed package through
 * computeStateWithLocal, then a version-matched APK lookup. The class keeps no state of its own,
 * and every result depends on the current contents of the download, local-APK and update managers.
 */
package com.tencent.assistant.module;

import android.text.TextUtils;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.download.DownloadActions;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.DownloadManager;
import com.tencent.assistant.model.ModelWrapper;
import com.tencent.assistant.model.PluginAppInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.update.AppUpdateManager;
import com.tencent.assistant.module.update.UpdateKey;
import com.tencent.assistant.module.wisedownload.WiseDownloadHelper;
import com.tencent.assistant.net.NetworkStatus;
import com.tencent.assistant.plugin.PluginInfo;
import com.tencent.assistant.protocol.jce.ApkDownUrl;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;
import com.tencent.assistant.protocol.jce.AutoDownloadInfo;
import com.tencent.assistant.protocol.jce.CardItem;
import com.tencent.assistant.protocol.jce.RecommendAppInfo;
import com.tencent.assistant.protocol.jce.SimpleAppInfo;
import com.tencent.assistant.protocol.jce.SnapshotsPic;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Static helpers that build SimpleAppModel objects from server, download and local data, and
 * compute their AppConst.AppState from download records, installed packages and APK files.
 */
public class AppStateHelper {

    /**
     * Returns the input itself when it is null or empty. Otherwise it returns a new list that
     * drops each entry whose package, version name and version code form a key in the
     * ignored-updates set. One UpdateKey is reset for every entry and only used to probe the set,
     * so none of these keys is stored.
     */
    public static List filterIgnoredUpdates( List appUpdateInfos ) {
        if (appUpdateInfos == null || appUpdateInfos.isEmpty()) {
            return appUpdateInfos;
        }
        List list = new ArrayList();
        UpdateKey updateKey = new UpdateKey();
        Set ignoredUpdates = AppUpdateManager.getInstance().getIgnoredUpdates();
        Iterator it = appUpdateInfos.iterator();
        while (it.hasNext()) {
            AppUpdateInfo appUpdateInfo = (AppUpdateInfo) it.next();
            updateKey.set(appUpdateInfo.packageName, appUpdateInfo.versionName, appUpdateInfo.versionCode);
            if (!ignoredUpdates.contains(updateKey)) {
                list.add(appUpdateInfo);
            }
        }
        return list;
    }

    /**
     * Unlike filterIgnoredUpdates, this returns null rather than the input for null or empty
     * input. It keeps a recommendation only when the app has no download record and the
     * single-argument local lookup finds nothing for its package.
     */
    public static List filterUninstalledRecommends( List allRecommendAppInfos ) {
        if (allRecommendAppInfos == null || allRecommendAppInfos.size() == 0) {
            return null;
        }
        List filterUninstallRecommendAppInfos = new ArrayList();
        Iterator it = allRecommendAppInfos.iterator();
        while (it.hasNext()) {
            RecommendAppInfo recommendAppInfo = (RecommendAppInfo) it.next();
            List downloadInfo = DownloadManager.getInstance().getDownloadInfos(recommendAppInfo.packageName);
            if ((downloadInfo == null || downloadInfo.size() == 0) && LocalApkManager.getInstance().getLocalApkInfo(recommendAppInfo.packageName) == null) {
                filterUninstallRecommendAppInfos.add(recommendAppInfo);
            }
        }
        return filterUninstallRecommendAppInfos;
    }

    /**
     * Changes the caller's list in place. Iterator.remove lets it delete entries during the loop
     * without a ConcurrentModificationException. An entry is dropped when ApkUtil reports that
     * package at that version code as already installed.
     */
    public static void removeIneligibleAutoDownloads( List downloadInfos ) {
        if (downloadInfos != null && downloadInfos.size() != 0) {
            Iterator it = downloadInfos.iterator();
            while (it.hasNext()) {
                AutoDownloadInfo autoDownloadInfo = (AutoDownloadInfo) it.next();
                if (ApkUtil.isApkInstalled(autoDownloadInfo.packageName, autoDownloadInfo.versionCode)) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Always returns a new list, empty for null or empty input. Cards that fromCardItem turns into
     * null are skipped.
     */
    public static ArrayList convertCardItems( ArrayList items ) {
        ArrayList appList = new ArrayList();
        if (items != null && items.size() != 0) {
            Iterator it = items.iterator();
            while (it.hasNext()) {
                SimpleAppModel model = AppStateHelper.fromCardItem((CardItem) it.next());
                if (model != null) {
                    AppStateHelper.fillLocalAndUpdateInfo(model);
                    // The state is attached only after local and update data are filled in, so
                    // getAppState sees the completed model.
                    AppStateHelper.attachAppState(model);
                    appList.add(model);
                }
            }
        }
        return appList;
    }

    /**
     * Does nothing when the package has no local record. Local fields are always copied, but the
     * download fields are switched to the update's files only when an update record exists and the
     * model's own versionCode is above the installed one. For example, model 120, installed 100
     * and an update record gives hasUpdate true. Model 100 with the same record gives false and
     * keeps the model's own URLs. The model's versionCode and versionName are left unchanged.
     */
    public static void fillLocalAndUpdateInfo( SimpleAppModel appModel ) {
        if (appModel != null) {
            LocalApkInfo localApkInfo = LocalApkManager.getInstance().getLocalApkInfo(appModel.packageName);
            if (localApkInfo != null) {
                copyLocalInfo(LocalApkManager.getInstance().getLocalApkInfo(appModel.packageName), appModel);
                AppUpdateInfo updateInfo = AppUpdateManager.getInstance().getUpdateInfo(appModel.packageName);
                boolean hasNewVer = updateInfo != null && appModel.versionCode > localApkInfo.versionCode;
                appModel.hasUpdate = hasNewVer;
                if (hasNewVer) {
                    appModel.newFeature = updateInfo.updateDescription;
                    appModel.apkMd5 = updateInfo.apkMd5;
                    appModel.apkDownloadUrl = updateInfo.apkDownloadUrl;
                    // Entries of type 1 fill apkUrlList and entries of type 2 fill diffApkUrlList,
                    // the same split used in every builder here.
                    appModel.apkUrlList = getDownUrlsByType((byte) 1, updateInfo.apkDownUrls);
                    appModel.fileSize = updateInfo.fileSize;
                    appModel.diffDownloadUrl = updateInfo.diffDownloadUrl;
                    appModel.diffApkUrlList = getDownUrlsByType((byte) 2, updateInfo.apkDownUrls);
                    appModel.patchSize = updateInfo.diffFileSize;
                    appModel.diffApkMd5 = updateInfo.diffApkMd5;
                }
            }
        }
    }

    /**
     * Copies the server detail first. Local and update data are merged only when the full or the
     * diff MD5 is empty; when both are present, setLocalInfo gets the local lookup, which may be
     * null.
     */
    public static SimpleAppModel fromAppSimpleDetail( AppSimpleDetail appSimpleDetail ) {
        if (appSimpleDetail == null) {
            return null;
        }
        boolean hasNewVer = true;
        SimpleAppModel rtnModel = new SimpleAppModel();
        rtnModel.appId = appSimpleDetail.appId;
        rtnModel.apkId = appSimpleDetail.apkId;
        rtnModel.packageName = appSimpleDetail.packageName;
        rtnModel.versionCode = appSimpleDetail.versionCode;
        rtnModel.versionName = appSimpleDetail.versionName;
        rtnModel.appName = appSimpleDetail.appName;
        rtnModel.iconUrl = appSimpleDetail.iconUrl;
        rtnModel.channelId = appSimpleDetail.channelId;
        rtnModel.newFeature = appSimpleDetail.updateDescription;
        rtnModel.apkMd5 = appSimpleDetail.apkMd5;
        rtnModel.fileSize = appSimpleDetail.fileSize;
        rtnModel.apkUrlList = getDownUrlsByType((byte) 1, appSimpleDetail.apkDownUrls);
        rtnModel.patchSize = appSimpleDetail.diffFileSize;
        rtnModel.diffApkMd5 = appSimpleDetail.diffApkMd5;
        rtnModel.diffApkUrlList = getDownUrlsByType((byte) 2, appSimpleDetail.apkDownUrls);
        // In this branch the model is returned unchanged if the package has no local record.
        if (TextUtils.isEmpty(rtnModel.apkMd5) || TextUtils.isEmpty(rtnModel.diffApkMd5)) {
            LocalApkInfo localApkInfo = LocalApkManager.getInstance().getLocalApkInfo(appSimpleDetail.packageName);
            if (localApkInfo == null) {
                return rtnModel;
            }
            copyLocalInfo(localApkInfo, rtnModel);
            AppUpdateInfo updateInfo = AppUpdateManager.getInstance().getUpdateInfo(rtnModel.packageName);
            if (updateInfo == null) {
                hasNewVer = false;
            }
            // hasUpdate is true whenever any update record exists for the package, even if the
            // checks below keep the detail's own download fields.
            rtnModel.hasUpdate = hasNewVer;
            if (rtnModel.hasUpdate) {
                // The update's files replace the detail's only when the detail is newer than the
                // installed version and both refer to the same apkId. For example, detail 120 with
                // apkId 7, installed 100 and update apkId 7 take the update's MD5, URLs and sizes.
                // An update apkId of 8 keeps the detail's fields.
                if (rtnModel.versionCode <= localApkInfo.versionCode || updateInfo.apkId != rtnModel.apkId) {
                    return rtnModel;
                }
                rtnModel.newFeature = updateInfo.updateDescription;
                rtnModel.apkMd5 = updateInfo.apkMd5;
                rtnModel.apkUrlList = getDownUrlsByType((byte) 1, updateInfo.apkDownUrls);
                rtnModel.fileSize = updateInfo.fileSize;
                rtnModel.diffApkUrlList = getDownUrlsByType((byte) 2, updateInfo.apkDownUrls);
                rtnModel.patchSize = updateInfo.diffFileSize;
                rtnModel.diffApkMd5 = updateInfo.diffApkMd5;
                return rtnModel;
            }
            return rtnModel;
        }
        rtnModel.setLocalInfo(LocalApkManager.getInstance().getLocalApkInfo(appSimpleDetail.packageName));
        return rtnModel;
    }

    /**
     * Plain field copy with no local or update lookup and no state. Callers that need appState
     * must call attachAppState. The model keeps references to the record's URL lists, which must
     * be ArrayList instances for the casts to succeed.
     */
    public static SimpleAppModel fromDownloadInfo( DownloadInfo downloadInfo ) {
        if (downloadInfo == null) {
            return null;
        }
        SimpleAppModel appModel = new SimpleAppModel();
        appModel.appId = downloadInfo.appId;
        appModel.apkId = downloadInfo.apkId;
        appModel.packageName = downloadInfo.packageName;
        appModel.versionCode = downloadInfo.versionCode;
        appModel.versionName = downloadInfo.versionName;
        appModel.appName = downloadInfo.appName;
        appModel.iconUrl = downloadInfo.iconUrl;
        appModel.newFeature = downloadInfo.updateDescription;
        appModel.apkMd5 = downloadInfo.apkMd5;
        appModel.fileSize = downloadInfo.fileSize;
        appModel.apkUrlList = (ArrayList) downloadInfo.apkUrlList;
        appModel.patchSize = downloadInfo.diffFileSize;
        appModel.diffApkMd5 = downloadInfo.diffApkMd5;
        appModel.diffApkUrlList = (ArrayList) downloadInfo.diffApkUrlList;
        appModel.channelId = downloadInfo.channelId;
        appModel.extraData = downloadInfo.extraData;
        appModel.subVersionCode = downloadInfo.subVersionCode;
        return appModel;
    }

    /**
     * Returns null when the entry or its package name is missing. hasUpdate is set only when the
     * package is installed, and local fields are copied only when the entry's versionCode is above
     * the installed one. For example, installed 100 and entry 101 copy local data and set
     * hasUpdate. An installed version of 101 copies nothing and sets hasUpdate false.
     */
    public static SimpleAppModel fromAutoDownloadInfo( AutoDownloadInfo autoDownloadInfo ) {
        boolean hasNewer = false;
        if (autoDownloadInfo == null || TextUtils.isEmpty(autoDownloadInfo.packageName)) {
            return null;
        }
        SimpleAppModel appModel = new SimpleAppModel();
        LocalApkInfo localApkInfo = LocalApkManager.getInstance().getLocalApkInfo(autoDownloadInfo.packageName);
        if (localApkInfo != null) {
            if (autoDownloadInfo.versionCode > localApkInfo.versionCode) {
                hasNewer = true;
            }
            appModel.hasUpdate = hasNewer;
            if (appModel.hasUpdate) {
                copyLocalInfo(localApkInfo, appModel);
            }
        }
        // The entry's fields are written after the local copy, so packageName and the version
        // fields come from the entry and not from the installed package.
        appModel.appId = autoDownloadInfo.appId;
        appModel.apkId = autoDownloadInfo.apkId;
        appModel.appName = autoDownloadInfo.appName;
        appModel.packageName = autoDownloadInfo.packageName;
        appModel.versionCode = autoDownloadInfo.versionCode;
        appModel.versionName = autoDownloadInfo.versionName;
        appModel.recommendId = autoDownloadInfo.recommendId;
        appModel.fileSize = autoDownloadInfo.fileSize;
        appModel.apkMd5 = autoDownloadInfo.apkMd5;
        appModel.apkUrlList = getDownUrlsByType((byte) 1, autoDownloadInfo.apkDownUrls);
        appModel.patchSize = autoDownloadInfo.diffFileSize;
        appModel.diffApkMd5 = autoDownloadInfo.diffApkMd5;
        appModel.diffApkUrlList = getDownUrlsByType((byte) 2, autoDownloadInfo.apkDownUrls);
        if (autoDownloadInfo.icon != null) {
            appModel.iconUrl = autoDownloadInfo.icon.url;
        }
        // The state is computed last, once every field above is set.
        attachAppState(appModel);
        return appModel;
    }

    /**
     * Always returns a non-null list. Entries that fromAutoDownloadInfo rejects are left out, and
     * each model carries its state.
     */
    public static ArrayList fromAutoDownloadInfos( List autoDownloadInfos ) {
        ArrayList appModels = new ArrayList();
        if (autoDownloadInfos != null && autoDownloadInfos.size() != 0) {
            Iterator it = autoDownloadInfos.iterator();
            while (it.hasNext()) {
                SimpleAppModel model = fromAutoDownloadInfo((AutoDownloadInfo) it.next());
                if (model != null) {
                    appModels.add(model);
                }
            }
        }
        return appModels;
    }

    /**
     * Returns null when the package is not installed. The values -1 and -99 act as wildcards in
     * fillAllInfo: -1 passes the "newer than installed" check and -99 accepts any update apkId. As
     * a result, any update record for the package is copied, and copyUpdateInfo then replaces both
     * values.
     */
    public static SimpleAppModel fromPackageName( String pkg ) {
        LocalApkInfo localApkInfo = LocalApkManager.getInstance().getLocalApkInfo(pkg);
        if (localApkInfo == null) {
            return null;
        }
        SimpleAppModel simpleAppModel = new SimpleAppModel();
        simpleAppModel.packageName = localApkInfo.packageName;
        // If no update record exists, versionCode stays -1, and computeStateWithLocal then reports
        // INSTALLED for any installed versionCode above -1.
        simpleAppModel.versionCode = -1;
        simpleAppModel.apkId = -99;
        return fillAllInfo(simpleAppModel);
    }

    /**
     * Unlike fillAllInfo, this does not copy local data or attach a state. It relies on
     * localVersionCode already being set, and it works only when the package is installed. It
     * returns the same model, changed in place.
     */
    public static SimpleAppModel updateWithUpdateInfo( SimpleAppModel simpleAppModel ) {
        if (!(simpleAppModel == null || LocalApkManager.getInstance().getLocalApkInfo(simpleAppModel.packageName) == null)) {
            AppUpdateInfo appUpdateInfo = AppUpdateManager.getInstance().getUpdateInfo(simpleAppModel.packageName);
            // The same rule as fillAllInfo: an update record applies when the model's version is
            // the -1 wildcard or above the installed version, and its apkId is the -99 wildcard or
            // equal to the update's apkId.
            if (appUpdateInfo != null && ((simpleAppModel.versionCode == -1 || simpleAppModel.versionCode > simpleAppModel.localVersionCode) && (simpleAppModel.apkId == -99 || simpleAppModel.apkId == appUpdateInfo.apkId))) {
                copyUpdateInfo(appUpdateInfo, simpleAppModel);
            }
        }
        return simpleAppModel;
    }

    /**
     * Changes the model in place and returns it. The state is attached even when the package is
     * not installed, so uninstalled models still get a DOWNLOAD, DOWNLOADED or download-record
     * state.
     */
    public static SimpleAppModel fillAllInfo( SimpleAppModel simpleAppModel ) {
        if (simpleAppModel != null) {
            LocalApkInfo localApkInfo = LocalApkManager.getInstance().getLocalApkInfo(simpleAppModel.packageName);
            if (localApkInfo != null) {
                copyLocalInfo(localApkInfo, simpleAppModel);
                AppUpdateInfo appUpdateInfo = AppUpdateManager.getInstance().getUpdateInfo(simpleAppModel.packageName);
                // localVersionCode compared here was just set by copyLocalInfo, so the check uses
                // current installed data.
                if (appUpdateInfo != null && (simpleAppModel.versionCode == -1 || simpleAppModel.versionCode > simpleAppModel.localVersionCode)) {
                    if (simpleAppModel.apkId == -99 || simpleAppModel.apkId == appUpdateInfo.apkId) {
                        copyUpdateInfo(appUpdateInfo, simpleAppModel);
                    }
                }
            }
            attachAppState(simpleAppModel);
        }
        return simpleAppModel;
    }

    /**
     * Fills each model in place and returns the same list. Null elements pass through because
     * fillAllInfo ignores null.
     */
    public static List fillAllModels( List appModelTemps ) {
        if (appModelTemps != null && !appModelTemps.isEmpty()) {
            Iterator it = appModelTemps.iterator();
            while (it.hasNext()) {
                fillAllInfo((SimpleAppModel) it.next());
            }
        }
        return appModelTemps;
    }

    /**
     * Same as fillAllModels for wrapper lists, where wrappers without a model are skipped.
     */
    public static List fillModelsInWrappers( List modelWrappers ) {
        if (modelWrappers != null && !modelWrappers.isEmpty()) {
            Iterator it = modelWrappers.iterator();
            while (it.hasNext()) {
                ModelWrapper wrapper = (ModelWrapper) it.next();
                if (wrapper.appModel != null) {
                    fillAllInfo(wrapper.appModel);
                }
            }
        }
        return modelWrappers;
    }

    /**
     * Copies the installed package's data into the download record's installed fields and returns
     * the same record. It makes no change when the package name is empty or the package is not
     * installed, and it does not touch downloadState.
     */
    public static DownloadInfo fillLocalInfo( DownloadInfo downloadInfo ) {
        if (!(downloadInfo == null || TextUtils.isEmpty(downloadInfo.packageName))) {
            LocalApkInfo localApkInfo = LocalApkManager.getInstance().getLocalApkInfo(downloadInfo.packageName);
            if (localApkInfo != null) {
                downloadInfo.installedAppName = localApkInfo.appName;
                downloadInfo.installedVersionCode = localApkInfo.versionCode;
                downloadInfo.installedVersionName = localApkInfo.versionName;
                downloadInfo.installedSignature = localApkInfo.signature;
                downloadInfo.installedApkPath = localApkInfo.filePath;
                downloadInfo.installedLaunchCount = localApkInfo.launchCount;
                downloadInfo.installedLastLaunchTime = localApkInfo.lastLaunchTime;
                downloadInfo.installedFileSize = localApkInfo.fileSize;
                downloadInfo.installedDate = localApkInfo.installTime;
            }
        }
        return downloadInfo;
    }

    /**
     * Builds a model from a card's display fields and its embedded app info. Neither local data
     * nor state is added. When appInfo is null, the app fields such as packageName keep their
     * defaults.
     */
    public static SimpleAppModel fromCardItem( CardItem cardItem ) {
        if (cardItem == null) {
            return null;
        }
        SimpleAppModel appModel = new SimpleAppModel();
        appModel.cardTitle = cardItem.title;
        appModel.cardDescription = cardItem.description;
        appModel.cardImageUrl = cardItem.imageUrl;
        appModel.actionUrl = cardItem.actionUrl;
        appModel.cardTagName = cardItem.tagName;
        appModel.recommendId = cardItem.recommendId;
        appModel.editorComment = cardItem.editorComment;
        appModel.labelText = cardItem.labelText;
        appModel.labelColor = cardItem.labelColor;
        appModel.labelIconUrl = cardItem.labelIconUrl;
        // Snapshot URLs are appended in the card's order. The list is created only when there is
        // at least one snapshot, so snapshotUrls stays null for a card without snapshots.
        if (!(cardItem.snapshots == null || cardItem.snapshots.size() <= 0)) {
            if (appModel.snapshotUrls == null) {
                appModel.snapshotUrls = new ArrayList();
            }
            Iterator it = cardItem.snapshots.iterator();
            while (it.hasNext()) {
                appModel.snapshotUrls.add(((SnapshotsPic) it.next()).url);
            }
        }
        appModel.videoUrl = cardItem.videoUrl;
        SimpleAppInfo simpleAppInfo = cardItem.appInfo;
        if (simpleAppInfo != null) {
            appModel.appId = simpleAppInfo.appId;
            appModel.apkId = simpleAppInfo.apkId;
            appModel.appName = simpleAppInfo.appName;
            appModel.packageName = simpleAppInfo.packageName;
            appModel.versionCode = simpleAppInfo.versionCode;
            appModel.versionName = simpleAppInfo.versionName;
            appModel.minSdkVersion = simpleAppInfo.minSdkVersion;
            appModel.iconUrl = simpleAppInfo.iconUrl;
            appModel.fileSize = simpleAppInfo.fileSize;
            appModel.apkDownloadUrl = simpleAppInfo.apkDownloadUrl;
            appModel.apkUrlList = getDownUrlsByType((byte) 1, simpleAppInfo.apkDownUrls);
            appModel.downloadCount = simpleAppInfo.downloadCount;
            appModel.categoryId = simpleAppInfo.categoryId;
            if (simpleAppInfo.rating != null) {
                appModel.rating = simpleAppInfo.rating.averageScore;
            }
            if (simpleAppInfo.category != null) {
                appModel.categoryName = simpleAppInfo.category.name;
            }
            appModel.appFlags = simpleAppInfo.appFlags;
            appModel.sourceType = simpleAppInfo.sourceType;
            appModel.channelId = simpleAppInfo.channelId;
            appModel.appType = simpleAppInfo.appType;
            appModel.subVersionCode = simpleAppInfo.subVersionCode;
            appModel.releaseTime = simpleAppInfo.releaseTime;
        }
        // Types 1 to 3 map to NORMAL, QUALITY and SIMPLE. Any other value gives UNKNOWN rather
        // than failing.
        switch (cardItem.type) {
            case 1:
                appModel.cardType = SimpleAppModel.CARD_TYPE.NORMAL;
                break;
            case 2:
                appModel.cardType = SimpleAppModel.CARD_TYPE.QUALITY;
                break;
            case 3:
                appModel.cardType = SimpleAppModel.CARD_TYPE.SIMPLE;
                break;
            default:
                appModel.cardType = SimpleAppModel.CARD_TYPE.UNKNOWN;
                break;
        }
        return appModel;
    }

    /**
     * Overwrites packageName with the installed package's name and fills the local* and installed*
     * fields. It is a no-op if either argument is null.
     */
    private static void copyLocalInfo( LocalApkInfo localApkInfo, SimpleAppModel appModel ) {
        if (localApkInfo != null && appModel != null) {
            appModel.packageName = localApkInfo.packageName;
            appModel.localAppName = localApkInfo.appName;
            appModel.localVersionCode = localApkInfo.versionCode;
            appModel.localVersionName = localApkInfo.versionName;
            appModel.localSignature = localApkInfo.signature;
            appModel.localFilePath = localApkInfo.filePath;
            appModel.installedLaunchCount = localApkInfo.launchCount;
            appModel.installedLastLaunchTime = localApkInfo.lastLaunchTime;
            appModel.localFileSize = localApkInfo.fileSize;
            appModel.localInstallTime = localApkInfo.installTime;
        }
    }

    /**
     * appId, apkId, appName, the description and the icon are replaced only when the update has a
     * non-zero or non-empty value, and releaseTime only when positive. The version and download
     * fields are always replaced, even when they are empty, so the model ends up describing the
     * update's files. hasUpdate is always set to true.
     */
    public static void copyUpdateInfo( AppUpdateInfo updateInfo, SimpleAppModel appModel ) {
        if (updateInfo != null && appModel != null) {
            if (updateInfo.appId != 0) {
                appModel.appId = updateInfo.appId;
            }
            if (updateInfo.apkId != 0) {
                appModel.apkId = updateInfo.apkId;
            }
            if (!TextUtils.isEmpty(updateInfo.appName)) {
                appModel.appName = updateInfo.appName;
            }
            if (!TextUtils.isEmpty(updateInfo.updateDescription)) {
                appModel.newFeature = updateInfo.updateDescription;
            }
            if (!(updateInfo.icon == null || TextUtils.isEmpty(updateInfo.icon.url))) {
                appModel.iconUrl = updateInfo.icon.url;
            }
            appModel.versionName = updateInfo.versionName;
            appModel.versionCode = updateInfo.versionCode;
            appModel.publishTime = updateInfo.publishTime;
            appModel.categoryId = updateInfo.categoryId;
            if (updateInfo.category != null) {
                appModel.categoryName = updateInfo.category.name;
            }
            appModel.apkMd5 = updateInfo.apkMd5;
            appModel.apkDownloadUrl = updateInfo.apkDownloadUrl;
            appModel.apkUrlList = getDownUrlsByType((byte) 1, updateInfo.apkDownUrls);
            appModel.fileSize = updateInfo.fileSize;
            appModel.diffDownloadUrl = updateInfo.diffDownloadUrl;
            appModel.diffApkUrlList = getDownUrlsByType((byte) 2, updateInfo.apkDownUrls);
            appModel.patchSize = updateInfo.diffFileSize;
            appModel.diffApkMd5 = updateInfo.diffApkMd5;
            appModel.hasUpdate = true;
            appModel.recommendId = updateInfo.recommendId;
            if (updateInfo.releaseTime > 0) {
                appModel.releaseTime = updateInfo.releaseTime;
            }
        }
    }

    /**
     * Stores getAppState's result on the model and returns the same model, or null for null.
     */
    public static SimpleAppModel attachAppState( SimpleAppModel simpleAppModel ) {
        if (simpleAppModel != null) {
            simpleAppModel.appState = getAppState(simpleAppModel);
        }
        return simpleAppModel;
    }

    // Returns the URLs of the first entry whose type matches.
    public static ArrayList getDownUrlsByType( byte type, ArrayList urlInfos ) {
        // Always returns a new list. A matching entry with null or empty urls yields an empty
        // list, and later entries of the same type are not searched. For example, entries [type 2
        // {a}, type 1 {}, type 1 {b}] with type 1 give [] and not [b].
        ArrayList urls = new ArrayList();
        if (urlInfos == null || urlInfos.isEmpty()) {
            return urls;
        }
        for (int i = 0; i < urlInfos.size(); i++) {
            ApkDownUrl apkDownUrl = (ApkDownUrl) urlInfos.get(i);
            if (apkDownUrl.getType() == type) {
                if (!(apkDownUrl.getUrls() == null || apkDownUrl.getUrls().isEmpty())) {
                    urls.addAll(apkDownUrl.getUrls());
                }
                return urls;
            }
        }
        return urls;
    }

    /**
     * Can return null, since getWiseDownloadInfos returns null when there are no completed
     * downloads and removeIneligibleAutoDownloads leaves null alone.
     */
    public static ArrayList getAutoDownloadList() {
        ArrayList autoDownInfos = getWiseDownloadInfos();
        removeIneligibleAutoDownloads(autoDownInfos);
        return autoDownInfos;
    }

    /**
     * Returns null rather than an empty list when nothing is complete. Each entry copies only
     * package, appId, apkId, versionCode and appName, so URLs, MD5s and sizes stay at their
     * defaults.
     */
    public static ArrayList getWiseDownloadInfos() {
        List<DownloadInfo> completedDownloadInfos = WiseDownloadHelper.getCompletedDownloads();
        if (completedDownloadInfos == null || completedDownloadInfos.isEmpty()) {
            return null;
        }
        ArrayList autoDownInfos = new ArrayList();
        for (DownloadInfo downloadInfo : completedDownloadInfos) {
            AutoDownloadInfo item = new AutoDownloadInfo();
            item.packageName = downloadInfo.packageName;
            item.appId = downloadInfo.appId;
            item.apkId = downloadInfo.apkId;
            item.versionCode = downloadInfo.versionCode;
            item.appName = downloadInfo.appName;
            autoDownInfos.add(item);
        }
        return autoDownInfos;
    }

    /**
     * Returns null when nothing is updatable after ignored updates are removed. Each model is
     * rebuilt with fromPackageName, so it carries the current update data, and packages no longer
     * installed are dropped.
     */
    public static List getUpdateModels() {
        List updateModels = getUpdatableModels();
        if (updateModels == null || updateModels.isEmpty()) {
            return null;
        }
        List appModels = new ArrayList();
        for (AppUpdateInfo appUpdateInfo : (List<AppUpdateInfo>) updateModels) {
            SimpleAppModel appModel = fromPackageName(appUpdateInfo.packageName);
            if (appModel != null) {
                appModels.add(appModel);
            }
        }
        return appModels;
    }

    /**
     * Returns null when nothing is ignored. The model is built only from the key's package name,
     * so fromPackageName copies the package's current update record whatever version the key
     * names. Uninstalled packages are dropped.
     */
    public static List getIgnoredModels() {
        Set ignoredUpdates = AppUpdateManager.getInstance().getIgnoredUpdates();
        if (ignoredUpdates == null || ignoredUpdates.isEmpty()) {
            return null;
        }
        List appModels = new ArrayList();
        for (UpdateKey updateKey : (Set<UpdateKey>) ignoredUpdates) {
            SimpleAppModel appModel = fromPackageName(updateKey.packageName);
            if (appModel != null) {
                appModels.add(appModel);
            }
        }
        return appModels;
    }

    public static List getUpdatableModels() {
        return filterIgnoredUpdates(AppUpdateManager.getInstance().getUpdatableInfos());
    }

    /**
     * The checks run in order of precedence. An unsupported minSdkVersion wins over everything,
     * including an installed package. A download record then wins whenever its state is not
     * ILLEGAL. After that come the installed package and finally a version-matched APK.
     */
    public static AppConst.AppState getAppState( SimpleAppModel appModel ) {
        if (appModel == null) {
            return AppConst.AppState.ILLEGAL;
        }
        if (appModel.minSdkVersion > DeviceUtil.getSdkVersion()) {
            return AppConst.AppState.SDKUNSUPORT;
        }
        AppConst.AppState rtnState = AppConst.AppState.ILLEGAL;
        DownloadInfo downloadInfo = DownloadManager.getInstance().getDownloadInfo(appModel);
        if (downloadInfo != null) {
            rtnState = getDownloadState(downloadInfo);
        }
        if (rtnState != AppConst.AppState.ILLEGAL) {
            return rtnState;
        }
        LocalApkInfo localApkInfo = LocalApkManager.getInstance().getLocalApkInfo(appModel.packageName);
        if (localApkInfo != null) {
            return computeStateWithLocal(appModel, localApkInfo);
        }
        // This lookup also passes the version and sub-version, so it finds an APK for exactly the
        // model's version. Finding one means the file is already on hand without being installed.
        if (LocalApkManager.getInstance().getLocalApkInfo(appModel.packageName, appModel.versionCode, appModel.subVersionCode) != null) {
            return AppConst.AppState.DOWNLOADED;
        }
        return AppConst.AppState.DOWNLOAD;
    }

    /**
     * Compares the model's version with the installed one. For installed 100 and model 120, a
     * matching APK gives DOWNLOADED, an updatable package gives UPDATE and anything else gives
     * DOWNLOAD. An installed version of 130 gives INSTALLED.
     */
    public static AppConst.AppState computeStateWithLocal( SimpleAppModel appModel, LocalApkInfo localInfo ) {
        if (appModel == null) {
            return AppConst.AppState.ILLEGAL;
        }
        if (localInfo == null) {
            if (LocalApkManager.getInstance().getLocalApkInfo(appModel.packageName, appModel.versionCode, appModel.subVersionCode) != null) {
                return AppConst.AppState.DOWNLOADED;
            }
            return AppConst.AppState.DOWNLOAD;
        } else if (localInfo.versionCode < appModel.versionCode) {
            if (LocalApkManager.getInstance().getLocalApkInfo(appModel.packageName, appModel.versionCode, appModel.subVersionCode) != null) {
                return AppConst.AppState.DOWNLOADED;
            }
            if (AppUpdateManager.getInstance().isUpdatable(appModel.packageName)) {
                return AppConst.AppState.UPDATE;
            }
            return AppConst.AppState.DOWNLOAD;
        } else if (localInfo.versionCode > appModel.versionCode) {
            return AppConst.AppState.INSTALLED;
        } else {
            // With equal version codes, a sub-version of 0 counts as absent. Both absent means
            // INSTALLED, and only one absent falls back to the APK lookup.
            if (appModel.subVersionCode == 0 || localInfo.subVersionCode == 0) {
                if (appModel.subVersionCode == 0 && localInfo.subVersionCode == 0) {
                    return AppConst.AppState.INSTALLED;
                }
                if (LocalApkManager.getInstance().getLocalApkInfo(appModel.packageName, appModel.versionCode, appModel.subVersionCode) != null) {
                    return AppConst.AppState.DOWNLOADED;
                }
                return AppConst.AppState.DOWNLOAD;
            } else if (localInfo.subVersionCode > appModel.subVersionCode || localInfo.subVersionCode == appModel.subVersionCode) {
                return AppConst.AppState.INSTALLED;
            } else {
                return AppConst.AppState.UPDATE;
            }
        }
    }

    /**
     * The common case, with both flags false: finished or found downloads count as DOWNLOADED, and
     * the installed version is rechecked for INSTALLED records.
     */
    public static AppConst.AppState getDownloadState( DownloadInfo downloadInfo ) {
        return computeDownloadState(downloadInfo, false, false);
    }

    /**
     * Uses the stored progressInfo.progress only when SimpleDownloadInfo.isStateMatch accepts the
     * state. Otherwise it takes SimpleDownloadInfo.getProgress.
     */
    public static int getDownloadProgress( DownloadInfo downloadInfo, AppConst.AppState state ) {
        return SimpleDownloadInfo.isStateMatch(downloadInfo, state) ? downloadInfo.progressInfo.progress : SimpleDownloadInfo.getProgress(downloadInfo);
    }

    /**
     * Maps a download record's downloadState to an AppState. existsOnly makes every "finished or
     * file found" test succeed, and ignoreNewVersion makes INSTALLED records report INSTALLED
     * without checking the device. Active states go through computeUiState, and INIT and ILLEGAL
     * give ILLEGAL, which makes getAppState fall through to local checks.
     */
    public static AppConst.AppState computeDownloadState( DownloadInfo downloadInfo, boolean existsOnly, boolean ignoreNewVersion ) {
        if (downloadInfo == null) {
            return AppConst.AppState.ILLEGAL;
        }
        switch (downloadInfo.downloadState) {
            case QUEUING:
            case DOWNLOADING:
            case PAUSED:
            case FAIL:
            case COMPLETE:
                return computeUiState(downloadInfo, downloadInfo.uiType);
            case INIT:
            case ILLEGAL:
                return AppConst.AppState.ILLEGAL;
            case INSTALLING:
                return AppConst.AppState.INSTALLING;
            case INSTALLED:
                if (ignoreNewVersion) {
                    return AppConst.AppState.INSTALLED;
                }
                // An INSTALLED record is rechecked against the package currently installed,
                // because the installed version may differ from the record's.
                LocalApkInfo newLocalInfo = LocalApkManager.getInstance().getLocalApkInfo(downloadInfo.packageName);
                if (newLocalInfo != null) {
                    if (downloadInfo.versionCode == newLocalInfo.versionCode) {
                        if (downloadInfo.subVersionCode == newLocalInfo.subVersionCode) {
                            return AppConst.AppState.INSTALLED;
                        }
                        // With equal version codes, a sub-version of 0 on either side, or a newer
                        // sub-version in the record, means the record's build is not the installed
                        // one. It then reports DOWNLOADED if finished or existsOnly, and otherwise
                        // DOWNLOAD.
                        if (downloadInfo.subVersionCode == 0 || newLocalInfo.subVersionCode == 0) {
                            if (existsOnly || downloadInfo.isFinished()) {
                                return AppConst.AppState.DOWNLOADED;
                            }
                            return AppConst.AppState.DOWNLOAD;
                        } else if (downloadInfo.subVersionCode > newLocalInfo.subVersionCode) {
                            if (existsOnly || downloadInfo.isFinished()) {
                                return AppConst.AppState.DOWNLOADED;
                            }
                            return AppConst.AppState.DOWNLOAD;
                        } else {
                            return AppConst.AppState.INSTALLED;
                        }
                    } else if (downloadInfo.versionCode <= newLocalInfo.versionCode) {
                        return AppConst.AppState.INSTALLED;
                    } else {
                        // The record is newer than the installed app, for example 120 against 100.
                        // It reports DOWNLOADED if finished, existsOnly or an APK for 120 exists,
                        // and UPDATE otherwise.
                        LocalApkInfo localApkInfoExt = LocalApkManager.getInstance().getLocalApkInfo(downloadInfo.packageName, downloadInfo.versionCode, downloadInfo.subVersionCode);
                        if (existsOnly || downloadInfo.isFinished() || localApkInfoExt != null) {
                            return AppConst.AppState.DOWNLOADED;
                        }
                        return AppConst.AppState.UPDATE;
                    }
                } else if (existsOnly || downloadInfo.isFinished() || LocalApkManager.getInstance().getLocalApkInfo(downloadInfo.packageName, downloadInfo.versionCode, downloadInfo.subVersionCode) != null) {
                    return AppConst.AppState.DOWNLOADED;
                } else {
                    if (AppUpdateManager.getInstance().isUpdatable(downloadInfo.packageName)) {
                        return AppConst.AppState.UPDATE;
                    }
                    return AppConst.AppState.DOWNLOAD;
                }
            // A successful record is compared with the installed package in the same way as the
            // INSTALLED case, except that an uninstalled package never gives UPDATE here.
            case SUCC:
                LocalApkInfo localApkInfo = LocalApkManager.getInstance().getLocalApkInfo(downloadInfo.packageName);
                if (localApkInfo == null || downloadInfo.versionCode != localApkInfo.versionCode) {
                    if (localApkInfo != null && downloadInfo.versionCode < localApkInfo.versionCode) {
                        return AppConst.AppState.INSTALLED;
                    }
                    // With a local record present, this point is reached only when the record is
                    // newer, so this first branch is taken only when nothing is installed.
                    if (localApkInfo == null || downloadInfo.versionCode <= localApkInfo.versionCode) {
                        if (existsOnly || downloadInfo.isFinished() || LocalApkManager.getInstance().getLocalApkInfo(downloadInfo.packageName, downloadInfo.versionCode, downloadInfo.subVersionCode) != null) {
                            return AppConst.AppState.DOWNLOADED;
                        }
                        return AppConst.AppState.DOWNLOAD;
                    } else if (existsOnly || downloadInfo.isFinished() || LocalApkManager.getInstance().getLocalApkInfo(downloadInfo.packageName, downloadInfo.versionCode, downloadInfo.subVersionCode) != null) {
                        return AppConst.AppState.DOWNLOADED;
                    } else {
                        return AppConst.AppState.UPDATE;
                    }
                } else if (downloadInfo.subVersionCode == localApkInfo.subVersionCode) {
                    return AppConst.AppState.INSTALLED;
                } else {
                    if (downloadInfo.subVersionCode == 0 || localApkInfo.subVersionCode == 0) {
                        if (existsOnly || downloadInfo.isFinished()) {
                            return AppConst.AppState.DOWNLOADED;
                        }
                        return AppConst.AppState.DOWNLOAD;
                    } else if (downloadInfo.subVersionCode > localApkInfo.subVersionCode) {
                        if (existsOnly || downloadInfo.isFinished()) {
                            return AppConst.AppState.DOWNLOADED;
                        }
                        return AppConst.AppState.DOWNLOAD;
                    } else {
                        return AppConst.AppState.INSTALLED;
                    }
                }
            default:
                return AppConst.AppState.ILLEGAL;
        }
    }

    /**
     * hasNewVersion is true only when the package is installed and the record's version is higher,
     * for example 120 against 100. For pre-download UI types every active state reports UPDATE or
     * DOWNLOAD, as though no download existed. Other types map one to one, except COMPLETE, which
     * still shows DOWNLOADING.
     */
    private static AppConst.AppState computeUiState( DownloadInfo downloadInfo, SimpleDownloadInfo.UIType downloadUiType ) {
        boolean hasNewVersion = false;
        if (downloadInfo == null) {
            return AppConst.AppState.DOWNLOAD;
        }
        LocalApkInfo newLocalInfo = LocalApkManager.getInstance().getLocalApkInfo(downloadInfo.packageName);
        if (newLocalInfo != null && downloadInfo.versionCode > newLocalInfo.versionCode) {
            hasNewVersion = true;
        }
        switch (downloadInfo.downloadState) {
            case QUEUING:
                if (DownloadInfo.isPreDownloadType(downloadUiType)) {
                    if (hasNewVersion) {
                        return AppConst.AppState.UPDATE;
                    }
                    return AppConst.AppState.DOWNLOAD;
                }
                return AppConst.AppState.QUEUING;
            case DOWNLOADING:
                if (DownloadInfo.isPreDownloadType(downloadUiType)) {
                    if (hasNewVersion) {
                        return AppConst.AppState.UPDATE;
                    }
                    return AppConst.AppState.DOWNLOAD;
                }
                return AppConst.AppState.DOWNLOADING;
            case PAUSED:
                if (DownloadInfo.isPreDownloadType(downloadUiType)) {
                    if (hasNewVersion) {
                        return AppConst.AppState.UPDATE;
                    }
                    return AppConst.AppState.DOWNLOAD;
                }
                return AppConst.AppState.PAUSED;
            case FAIL:
                if (DownloadInfo.isPreDownloadType(downloadUiType)) {
                    if (hasNewVersion) {
                        return AppConst.AppState.UPDATE;
                    }
                    return AppConst.AppState.DOWNLOAD;
                }
                return AppConst.AppState.FAIL;
            case COMPLETE:
                if (DownloadInfo.isPreDownloadType(downloadUiType)) {
                    if (hasNewVersion) {
                        return AppConst.AppState.UPDATE;
                    }
                    return AppConst.AppState.DOWNLOAD;
                }
                return AppConst.AppState.DOWNLOADING;
            default:
                return AppConst.AppState.ILLEGAL;
        }
    }

    /**
     * Counts updatable entries after ignored updates are removed.
     */
    public static int getUpdatableCount() {
        return getUpdatableModels().size();
    }

    /**
     * Counts every ignored key, including packages no longer installed, so the result can exceed
     * the size of getIgnoredModels.
     */
    public static int countIgnored() {
        return AppUpdateManager.getInstance().getIgnoredUpdates().size();
    }

    /**
     * True only for a non-null record with a non-empty package name.
     */
    public static boolean hasPackageName( AppUpdateInfo appUpdateInfo ) {
        return appUpdateInfo != null && !TextUtils.isEmpty(appUpdateInfo.packageName);
    }

    // Flag "0" also matches an empty flag string.
    public static boolean containsFlag( String flag, String currentFlags ) {
        // Matching is a substring test on the flag string, with null treated as "". For example,
        // flags "13" contain "1" and "3" but not "2", and null flags match only "0".
        String tmpFlags = currentFlags;
        if (tmpFlags == null) {
            tmpFlags = "";
        }
        if ("0".equals(flag)) {
            if (tmpFlags.length() == 0 || tmpFlags.contains("0")) {
                return true;
            }
            return false;
        } else if (tmpFlags.contains(flag)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Flag "2" turns autoInstall off. A download starts when flag "3" is set and the device is on
     * Wi-Fi, or when flag "1" is set on any network. For example, "3" on mobile data starts
     * nothing, while "13" on mobile data starts through "1". Null flags leave autoInstall on and
     * start nothing.
     */
    public static void applyNetworkFlags( DownloadInfo downloadInfo, String networkFlags ) {
        downloadInfo.autoInstall = !containsFlag("2", networkFlags);
        if (!containsFlag("3", networkFlags) || !NetworkStatus.isWifi()) {
            if (containsFlag("1", networkFlags)) {
                DownloadActions.startDownload(downloadInfo);
                return;
            }
            return;
        }
        DownloadActions.startDownload(downloadInfo);
    }

    public static AppConst.AppState getPluginState( DownloadInfo downloadInfo, PluginAppInfo appInfo, PluginInfo info ) {
        if (downloadInfo == null) {
            return AppConst.AppState.ILLEGAL;
        }
        // A pre-download record reports UPDATE only when appInfo's version is strictly above
        // info's version, and otherwise DOWNLOAD, whatever its downloadState.
        if (downloadInfo.uiType == SimpleDownloadInfo.UIType.PLUGIN_PREDOWNLOAD) {
            if (appInfo != null && info != null && appInfo.version > info.getVersion()) {
                return AppConst.AppState.UPDATE;
            }
            return AppConst.AppState.DOWNLOAD;
        }
        switch (downloadInfo.downloadState) {
            case QUEUING:
                return AppConst.AppState.QUEUING;
            case DOWNLOADING:
                return AppConst.AppState.DOWNLOADING;
            case PAUSED:
                return AppConst.AppState.PAUSED;
            case FAIL:
                return AppConst.AppState.FAIL;
            // Unlike computeUiState, COMPLETE counts as DOWNLOADED here, the same as SUCC.
            case COMPLETE:
            case SUCC:
                return AppConst.AppState.DOWNLOADED;
            case INIT:
                // INIT reports UPDATE when the two versions differ in either direction, unlike the
                // pre-download check above, which needs appInfo's version to be higher.
                if (appInfo != null && info != null && appInfo.version != info.getVersion()) {
                    return AppConst.AppState.UPDATE;
                }
                return AppConst.AppState.DOWNLOAD;
            case INSTALLED:
                return AppConst.AppState.INSTALLED;
            // Unknown states fall back to DOWNLOAD here, not ILLEGAL as in computeDownloadState.
            default:
                return AppConst.AppState.DOWNLOAD;
        }
    }
}
