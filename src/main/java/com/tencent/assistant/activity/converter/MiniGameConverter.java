/*
 * Turns decoded MiniGame protocol data into UI models: mixed recommendation rows (subject, info,
 * single app and newest sections) and SimpleAppModel instances. buildCardModel copies the card and
 * app-detail fields, and buildBaseModel adds the recommend text on top of it. buildGameModel and
 * buildGameModels also merge installed-package data from LocalApkManager and pending update data
 * from AppUpdateManager, then attach app state through AppStateHelper. Every method is static and
 * no state is kept between calls.
 */
package com.tencent.assistant.activity.converter;

import com.tencent.assistant.activity.recommend.InfoSection;
import com.tencent.assistant.activity.recommend.MixedRecommendItem;
import com.tencent.assistant.activity.recommend.NewestSection;
import com.tencent.assistant.activity.recommend.SubjectGame;
import com.tencent.assistant.activity.recommend.SubjectSection;
import com.tencent.assistant.activity.protocol.jce.MiniGame.ApkDownUrl;
import com.tencent.assistant.activity.protocol.jce.MiniGame.CardItem;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameAppInfo;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameInformation;
import com.tencent.assistant.activity.protocol.jce.MiniGame.MixedNewestGameItem;
import com.tencent.assistant.activity.protocol.jce.MiniGame.MixedRecommandInfoItem;
import com.tencent.assistant.activity.protocol.jce.MiniGame.MixedRecommandItem;
import com.tencent.assistant.activity.protocol.jce.MiniGame.MixedRecommandSubjectGame;
import com.tencent.assistant.activity.protocol.jce.MiniGame.MixedRecommandSubjectItem;
import com.tencent.assistant.activity.protocol.jce.MiniGameProtocol;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.SimpleAppModel.CARD_TYPE;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.module.update.AppUpdateManager;
import com.tencent.assistant.protocol.jce.ActionUrl;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

public class MiniGameConverter {

    /**
     * Walks the raw items in order, decodes each payload with MiniGameProtocol.decodeItem keyed by
     * the item's type, and builds one MixedRecommendItem for types 1 to 4. Any other type leaves
     * listItem null, so that item is dropped. Returns an empty list, never null, for null or empty
     * input.
     */
    public static ArrayList buildMixedRecommend(ArrayList list) {
        MixedRecommandItem item;
        MixedRecommendItem listItem;
        ArrayList models = new ArrayList();
        if (list == null || list.size() == 0) {
            return models;
        }
        Iterator iterator = list.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            item = (MixedRecommandItem) iterator.next();
            listItem = null;
            switch (item.type) {
                case 1:
                    listItem = new MixedRecommendItem();
                    listItem.type = item.type;
                    listItem.subjectSection = new SubjectSection();
                    // A type 1 payload is cast to a subject item; its head supplies the title,
                    // subtitle, time and total for the section header.
                    MixedRecommandSubjectItem subjectItem = (MixedRecommandSubjectItem) MiniGameProtocol.decodeItem(item.type, item.data);
                    listItem.subjectSection.title = subjectItem.head.title;
                    listItem.subjectSection.subtitle = subjectItem.head.subtitle;
                    Calendar c = Calendar.getInstance();
                    // The head time is in seconds, so it is scaled to milliseconds; the 1000L
                    // literal makes the product long arithmetic, so a large value cannot overflow
                    // int.
                    c.setTimeInMillis(subjectItem.head.time * 1000L);
                    // Month is 0-based, hence +1. Values are not zero-padded, so single-digit
                    // months and days stay one character.
                    listItem.subjectSection.date = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
                    // total is copied as sent, while at most five games are kept below, so total
                    // may exceed games.size().
                    listItem.subjectSection.total = subjectItem.head.total;
                    Iterator it = subjectItem.getGameList().iterator();
                    while (it.hasNext()) {
                        MixedRecommandSubjectGame game = (MixedRecommandSubjectGame) it.next();
                        // Five matches SubjectSection's capacity; addGame would drop extras
                        // anyway, so the break only ends the scan early.
                        if (listItem.subjectSection.games.size() >= 5) {
                            break;
                        }
                        SubjectGame gameItem = new SubjectGame();
                        gameItem.name = game.name;
                        gameItem.iconUrl = game.iconUrl;
                        listItem.subjectSection.addGame(gameItem);
                    }
                    break;
                case 2:
                    listItem = new MixedRecommendItem();
                    listItem.type = item.type;
                    listItem.infoSection = new InfoSection();
                    MixedRecommandInfoItem infoItem = (MixedRecommandInfoItem) MiniGameProtocol.decodeItem(item.type, item.data);
                    // Info rows keep at most four GameInformation entries, enforced by the size
                    // check below.
                    listItem.infoSection.games = new ArrayList(4);
                    Iterator it2 = infoItem.getInfoList().iterator();
                    while (it2.hasNext()) {
                        GameInformation info = (GameInformation) it2.next();
                        if (listItem.infoSection.games.size() >= 4) {
                            break;
                        }
                        // The section date comes from the first kept entry only: for entries with
                        // publish times A, B and C, the date is formatted from A. An empty info
                        // list leaves date null.
                        if (listItem.infoSection.games.size() == 0) {
                            Calendar c2 = Calendar.getInstance();
                            c2.setTimeInMillis(info.publishTime * 1000L);
                            listItem.infoSection.date = c2.get(Calendar.YEAR) + "-" + (c2.get(Calendar.MONTH) + 1) + "-" + c2.get(Calendar.DAY_OF_MONTH);
                        }
                        listItem.infoSection.games.add(info);
                    }
                    break;
                case 3:
                    listItem = new MixedRecommendItem();
                    listItem.type = item.type;
                    // buildBaseModel returns null when the decoded info or its card is missing;
                    // the row is still added, with app left null.
                    listItem.app = buildBaseModel((GameAppInfo) MiniGameProtocol.decodeItem(item.type, item.data));
                    break;
                case 4:
                    listItem = new MixedRecommendItem();
                    listItem.type = item.type;
                    listItem.newestSection = new NewestSection();
                    MixedNewestGameItem newestItem = (MixedNewestGameItem) MiniGameProtocol.decodeItem(item.type, item.data);
                    // hasMore is copied as sent, whatever number of apps ends up kept.
                    listItem.newestSection.hasMore = newestItem.hasMoreGame;
                    Iterator it3 = newestItem.getGameList().iterator();
                    while (it3.hasNext()) {
                        GameAppInfo game2 = (GameAppInfo) it3.next();
                        SimpleAppModel model = buildBaseModel(game2);
                        // Entries without a usable card are skipped without taking one of the
                        // three slots, so [no card, A, B, C, D] yields A, B and C.
                        if (model == null) {
                            continue;
                        }
                        model.recommendText = game2.newestText;
                        // addApp returns false once three apps are held, which ends the scan; the
                        // refused model is discarded.
                        if (!listItem.newestSection.addApp(model)) {
                            break;
                        }
                    }
                    break;
            }
            // listItem is null only for unhandled types, so those never reach the result.
            if (listItem != null) {
                models.add(listItem);
            }
        }
        return models;
    }

    /**
     * Builds the base model and, if the package is installed locally, fills the local fields and
     * decides whether an update applies before attaching app state. Returns null when the base
     * model cannot be built.
     */
    public static SimpleAppModel buildGameModel(GameAppInfo appInfo) {
        LocalApkInfo localInfo;
        AppUpdateInfo updateInfo;
        SimpleAppModel model = buildBaseModel(appInfo);
        if (model == null) {
            return null;
        }
        localInfo = LocalApkManager.getInstance().getLocalApkInfo(model.packageName);
        if (localInfo != null) {
            // fillLocalInfo also overwrites packageName with the installed package's value.
            fillLocalInfo(LocalApkManager.getInstance().getLocalApkInfo(model.packageName), model);
            boolean hasUpdate = true;
            updateInfo = AppUpdateManager.getInstance().getUpdateInfo(model.packageName);
            // hasUpdate holds only when update info exists and the card's versionCode is strictly
            // greater than the installed one: card 12 against installed 10 gives true, while 10
            // against 10 gives false.
            if (updateInfo == null || model.versionCode <= localInfo.versionCode) {
                hasUpdate = false;
            }
            model.hasUpdate = hasUpdate;
            if (model.hasUpdate) {
                // These fields are read from updateInfo only on this branch, where the check above
                // guarantees it is non-null.
                model.updateVersionName = updateInfo.versionName;
                model.newFeature = updateInfo.newFeature;
                model.apkMd5 = updateInfo.apkMd5;
                // Type 1 URL groups from the update info fill apkUrlList and type 2 groups fill
                // diffApkUrlList.
                model.apkUrlList = AppStateHelper.getDownUrlsByType((byte) 1, updateInfo.apkDownUrls);
                model.fileSize = updateInfo.fileSize;
                model.diffApkMd5 = updateInfo.patchMd5;
                model.diffApkUrlList = AppStateHelper.getDownUrlsByType((byte) 2, updateInfo.apkDownUrls);
                model.patchVersion = updateInfo.patchVersion;
                model.patchSize = updateInfo.patchSize;
            }
        }
        // App state is attached to every non-null model, whether or not the package is installed.
        AppStateHelper.attachAppState(model);
        return model;
    }

    /**
     * Runs buildGameModel's steps for each element, skipping elements whose base model is null, so
     * the output can be shorter than the input. Returns an empty list for null or empty input.
     */
    public static ArrayList buildGameModels(ArrayList appInfos) {
        LocalApkInfo localInfo;
        AppUpdateInfo updateInfo;
        ArrayList models = new ArrayList();
        if (appInfos == null || appInfos.size() == 0) {
            return models;
        }
        Iterator iterator = appInfos.iterator();
        while (iterator.hasNext()) {
            SimpleAppModel model = buildBaseModel((GameAppInfo) iterator.next());
            if (model != null) {
                localInfo = LocalApkManager.getInstance().getLocalApkInfo(model.packageName);
                if (localInfo != null) {
                    fillLocalInfo(LocalApkManager.getInstance().getLocalApkInfo(model.packageName), model);
                    boolean hasUpdate = true;
                    updateInfo = AppUpdateManager.getInstance().getUpdateInfo(model.packageName);
                    if (updateInfo == null || model.versionCode <= localInfo.versionCode) {
                        hasUpdate = false;
                    }
                    model.hasUpdate = hasUpdate;
                    if (model.hasUpdate) {
                        model.updateVersionName = updateInfo.versionName;
                        model.newFeature = updateInfo.newFeature;
                        model.apkMd5 = updateInfo.apkMd5;
                        model.apkUrlList = AppStateHelper.getDownUrlsByType((byte) 1, updateInfo.apkDownUrls);
                        model.fileSize = updateInfo.fileSize;
                        model.diffApkMd5 = updateInfo.patchMd5;
                        model.diffApkUrlList = AppStateHelper.getDownUrlsByType((byte) 2, updateInfo.apkDownUrls);
                        model.patchVersion = updateInfo.patchVersion;
                        model.patchSize = updateInfo.patchSize;
                    }
                }
                AppStateHelper.attachAppState(model);
                models.add(model);
            }
        }
        return models;
    }

    /**
     * Copies the card's display fields, copies the app-detail fields when present, then maps
     * cardType 1, 2 and 3 to NORMAL, QUALITY and SIMPLE. Every other value becomes UNKNOWN.
     * Returns null only for a null card.
     */
    public static SimpleAppModel buildCardModel(CardItem card) {
        if (card == null) {
            return null;
        }
        SimpleAppModel model = new SimpleAppModel();
        model.cardTitle = card.title;
        model.cardDescription = card.description;
        model.cardImageUrl = card.imageUrl;
        model.actionUrl = new ActionUrl(card.action.url, 0);
        // Without appDetail, the model carries only the card fields, the action URL and the card
        // type.
        if (card.appDetail != null) {
            model.appId = card.appDetail.appId;
            model.apkId = card.appDetail.apkId;
            model.appName = card.appDetail.appName;
            model.packageName = card.appDetail.packageName;
            model.versionCode = card.appDetail.versionCode;
            model.versionName = card.appDetail.versionName;
            model.signatureMd5 = card.appDetail.signatureMd5;
            model.iconUrl = card.appDetail.iconUrl;
            model.fileSize = card.appDetail.fileSize;
            model.apkMd5 = card.appDetail.apkMd5;
            // Only the first ApkDownUrl group whose type is 1 contributes URLs; see
            // collectDownUrls.
            model.apkUrlList = collectDownUrls((byte) 1, card.appDetail.apkDownUrls);
            model.downloadCount = card.appDetail.downloadCount;
            model.rating = card.appDetail.averageRating;
            // Category and tag are optional; when they are absent, categoryName and tagName keep
            // SimpleAppModel's defaults.
            if (card.appDetail.category != null) {
                model.categoryName = card.appDetail.category.name;
            }
            if (card.appDetail.tag != null) {
                model.tagName = card.appDetail.tag.name;
            }
            model.publishTime = card.appDetail.publishTime;
            model.appFlags = card.appDetail.appFlags;
            model.gameType = card.appDetail.gameType;
            model.editorIntro = card.appDetail.editorIntro;
        }
        switch (card.cardType) {
            case 1:
                model.cardType = CARD_TYPE.NORMAL;
                break;
            case 2:
                model.cardType = CARD_TYPE.QUALITY;
                break;
            case 3:
                model.cardType = CARD_TYPE.SIMPLE;
                break;
            default:
                model.cardType = CARD_TYPE.UNKNOWN;
                break;
        }
        return model;
    }

    /**
     * Returns null when the info or its card is missing, and callers rely on that null to skip the
     * entry. Otherwise it returns the card model with the entry's recommendText set.
     */
    public static SimpleAppModel buildBaseModel(GameAppInfo appInfo) {
        if (appInfo == null || appInfo.card == null) {
            return null;
        }
        SimpleAppModel model = buildCardModel(appInfo.card);
        model.recommendText = appInfo.recommendText;
        return model;
    }

    /**
     * Scans for the first group whose type equals urlType and copies that group's URLs into a new
     * list; later groups of the same type are ignored. For groups [type 2: a], [type 1: b, c] and
     * [type 1: d] with urlType 1, the result is [b, c]. No match, or a match with no URLs, gives
     * an empty list, never null.
     */
    public static ArrayList collectDownUrls(byte urlType, ArrayList apkUrls) {
        ArrayList downUrls = new ArrayList();
        if (apkUrls == null || apkUrls.isEmpty()) {
            return downUrls;
        }
        int i = 0;
        while (true) {
            if (i >= apkUrls.size()) {
                break;
            }
            ApkDownUrl url = (ApkDownUrl) apkUrls.get(i);
            if (url.getType() == urlType) {
                if (!(url.getUrlList() == null || url.getUrlList().isEmpty())) {
                    downUrls.addAll(url.getUrlList());
                }
                // Returns at the first matching group even when its URL list is empty, so a later
                // group of the same type is never consulted.
                return downUrls;
            } else {
                i++;
            }
        }
        return downUrls;
    }

    /**
     * Copies the installed package's data into the model's local* fields and replaces packageName
     * with the installed value. Does nothing if either argument is null.
     */
    private static void fillLocalInfo(LocalApkInfo localApkInfo, SimpleAppModel simpleAppModel) {
        if (localApkInfo != null && simpleAppModel != null) {
            simpleAppModel.packageName = localApkInfo.packageName;
            simpleAppModel.localAppName = localApkInfo.appName;
            simpleAppModel.localVersionCode = localApkInfo.versionCode;
            simpleAppModel.localVersionName = localApkInfo.versionName;
            simpleAppModel.localFilePath = localApkInfo.filePath;
            simpleAppModel.localSignature = localApkInfo.signature;
            simpleAppModel.localInstallTime = localApkInfo.installTime;
            simpleAppModel.localLastModified = localApkInfo.lastModified;
            simpleAppModel.localFileSize = localApkInfo.fileSize;
            simpleAppModel.localUid = localApkInfo.uid;
        }
    }

}
