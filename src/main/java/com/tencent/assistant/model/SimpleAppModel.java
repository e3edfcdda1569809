/*
 * Carries one app through lists, the detail page and download buttons as public fields: server
 * data, download and patch data, installed-version data and card data. The installed-version
 * fields are filled by setLocalInfo. hasPatch and getDownloadTicket derive values from these
 * fields. As a Parcelable, the whole object crosses Intents and Binder calls. writeToParcel and
 * the private Parcel constructor must treat every field in exactly the same order and with the
 * same type, so a new field must go at the same spot in both.
 */
package com.tencent.assistant.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.protocol.jce.ActionUrl;

import java.util.ArrayList;

/**
 * An app as used by lists, the detail page and download buttons: the server's app and download data, card data, the
 * installed version and the current state.
 */
public class SimpleAppModel implements Parcelable {

    /**
     * Card style: server card types 1/2/3 map to NORMAL/QUALITY/SIMPLE, anything else to UNKNOWN.
     */
    public enum CARD_TYPE {
        /**
         * Constants cross a Parcel by name() and come back through valueOf, which throws
         * IllegalArgumentException on a name it does not know, so writer and reader must share the
         * same names.
         */
        NORMAL, QUALITY, SIMPLE, UNKNOWN
    }

    // The app itself
    public long appId;
    /** -99 means any apk. */
    public long apkId;
    public String packageName;
    public String appName;
    /** -1 means any version. */
    public int versionCode;
    public String versionName;
    /** The gray-release version within the same versionCode; 0 means none. */
    public int subVersionCode;
    public String channelId;
    public int actionFlag;
    public String actionParam;
    public String signatureMd5;
    /**
     * A null array survives the parcel: writeByteArray writes a -1 length and createByteArray
     * returns null.
     */
    public byte[] recommendId;
    public String extraData;
    public int sourceType;
    public int promotionType;
    public int appType;
    public long appFlags;
    public int gameType;
    public int minSdkVersion;
    public long categoryId;
    public String categoryName;
    public String tagName;
    public long publishTime;
    public long releaseTime;
    public long updateDate;
    public long popularity;
    public long downloadCount;
    public double rating;
    public String iconUrl;
    public String editorIntro;
    public String recommendText;
    public String browserUrl;

    // Download: full package and patch
    public String apkDownloadUrl;
    public String apkMd5;
    public long fileSize;
    public ArrayList<String> apkUrlList;
    public long patchSize;
    public String diffApkMd5;
    public ArrayList<String> diffApkUrlList;
    public String diffDownloadUrl;
    public int patchVersion;
    public boolean hasUpdate;
    public String updateVersionName;
    public String newFeature;

    // The version installed on the device
    public String localAppName;
    public int localVersionCode;
    public String localVersionName;
    public String localSignature;
    public String localFilePath;
    public long localFileSize;
    public long localInstallTime;
    public long localLastModified;
    public int localUid;
    public int installedLaunchCount;
    public long installedLastLaunchTime;

    // Card
    public String cardTitle;
    public String cardDescription;
    public String cardImageUrl;
    public ActionUrl actionUrl;
    public String cardTagName;
    public String editorComment;
    public String labelText;
    public String labelColor;
    public String labelIconUrl;
    public ArrayList<String> snapshotUrls;
    public String videoUrl;
    public CARD_TYPE cardType;

    public AppConst.AppState appState;

    /**
     * Leaves numbers at 0 and references null, so versionCode starts at 0 rather than -1 and apkId
     * at 0 rather than -99.
     */
    public SimpleAppModel() {
    }

    /**
     * Has a patch, and the device has a version installed that it can patch.
     */
    public boolean hasPatch() {
        // E.g. patchSize 1024 with localVersionCode 0 (nothing installed, the default) gives
        // false, as does patchSize 0.
        return patchSize > 0 && localVersionCode > 0;
    }

    /**
     * The download ticket of this version of this app: packageName_versionCode, which DownloadInfo.create uses as
     * downloadTicket.
     */
    public String getDownloadTicket() {
        // E.g. packageName "x.y" and versionCode 120 give "x.y_120". subVersionCode is not part of
        // it, so two gray releases of one versionCode share a ticket, and a null packageName gives
        // "null_120".
        return packageName + "_" + versionCode;
    }

    /**
     * Records the info of the installed version (the package name is unchanged); null does nothing.
     */
    public void setLocalInfo(LocalApkInfo info) {
        // With null, the earlier local fields are kept as they were.
        if (info == null) {
            return;
        }
        // All eleven local and installed fields are overwritten, including with null or 0 from
        // info; the server and card fields are left alone.
        localAppName = info.appName;
        localVersionCode = info.versionCode;
        localVersionName = info.versionName;
        localSignature = info.signature;
        localFilePath = info.filePath;
        localFileSize = info.fileSize;
        localInstallTime = info.installTime;
        localLastModified = info.lastModified;
        localUid = info.uid;
        installedLaunchCount = info.launchCount;
        installedLastLaunchTime = info.lastLaunchTime;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here must match a read in the private constructor, in the same position and
        // with the same type.
        dest.writeLong(appId);
        dest.writeLong(apkId);
        dest.writeString(packageName);
        dest.writeString(appName);
        dest.writeInt(versionCode);
        dest.writeString(versionName);
        dest.writeInt(subVersionCode);
        dest.writeString(channelId);
        dest.writeInt(actionFlag);
        dest.writeString(actionParam);
        dest.writeString(signatureMd5);
        dest.writeByteArray(recommendId);
        dest.writeString(extraData);
        dest.writeInt(sourceType);
        dest.writeInt(promotionType);
        dest.writeInt(appType);
        dest.writeLong(appFlags);
        dest.writeInt(gameType);
        dest.writeInt(minSdkVersion);
        dest.writeLong(categoryId);
        dest.writeString(categoryName);
        dest.writeString(tagName);
        dest.writeLong(publishTime);
        dest.writeLong(releaseTime);
        dest.writeLong(updateDate);
        dest.writeLong(popularity);
        dest.writeLong(downloadCount);
        dest.writeDouble(rating);
        dest.writeString(iconUrl);
        dest.writeString(editorIntro);
        dest.writeString(recommendText);
        dest.writeString(browserUrl);

        dest.writeString(apkDownloadUrl);
        dest.writeString(apkMd5);
        dest.writeLong(fileSize);
        // A null list is written as -1 and read back by createStringArrayList as null.
        dest.writeStringList(apkUrlList);
        dest.writeLong(patchSize);
        dest.writeString(diffApkMd5);
        dest.writeStringList(diffApkUrlList);
        dest.writeString(diffDownloadUrl);
        dest.writeInt(patchVersion);
        // Booleans travel as an int, 1 or 0, and are read back as != 0.
        dest.writeInt(hasUpdate ? 1 : 0);
        dest.writeString(updateVersionName);
        dest.writeString(newFeature);

        dest.writeString(localAppName);
        dest.writeInt(localVersionCode);
        dest.writeString(localVersionName);
        dest.writeString(localSignature);
        dest.writeString(localFilePath);
        dest.writeLong(localFileSize);
        dest.writeLong(localInstallTime);
        dest.writeLong(localLastModified);
        dest.writeInt(localUid);
        dest.writeInt(installedLaunchCount);
        dest.writeLong(installedLastLaunchTime);

        dest.writeString(cardTitle);
        dest.writeString(cardDescription);
        dest.writeString(cardImageUrl);
        // A 0/1 presence marker comes first, and url and flag are written only when actionUrl
        // exists, so a null actionUrl adds nothing more and later fields stay aligned.
        dest.writeInt(actionUrl == null ? 0 : 1);
        if (actionUrl != null) {
            dest.writeString(actionUrl.url);
            dest.writeInt(actionUrl.flag);
        }
        dest.writeString(cardTagName);
        dest.writeString(editorComment);
        dest.writeString(labelText);
        dest.writeString(labelColor);
        dest.writeString(labelIconUrl);
        dest.writeStringList(snapshotUrls);
        dest.writeString(videoUrl);
        // Enums travel as their constant name, or null when unset.
        dest.writeString(cardType == null ? null : cardType.name());

        dest.writeString(appState == null ? null : appState.name());
    }

    /**
     * Only CREATOR calls this constructor; it must read in exactly the order writeToParcel wrote.
     */
    private SimpleAppModel(Parcel in) {
        appId = in.readLong();
        apkId = in.readLong();
        packageName = in.readString();
        appName = in.readString();
        versionCode = in.readInt();
        versionName = in.readString();
        subVersionCode = in.readInt();
        channelId = in.readString();
        actionFlag = in.readInt();
        actionParam = in.readString();
        signatureMd5 = in.readString();
        recommendId = in.createByteArray();
        extraData = in.readString();
        sourceType = in.readInt();
        promotionType = in.readInt();
        appType = in.readInt();
        appFlags = in.readLong();
        gameType = in.readInt();
        minSdkVersion = in.readInt();
        categoryId = in.readLong();
        categoryName = in.readString();
        tagName = in.readString();
        publishTime = in.readLong();
        releaseTime = in.readLong();
        updateDate = in.readLong();
        popularity = in.readLong();
        downloadCount = in.readLong();
        rating = in.readDouble();
        iconUrl = in.readString();
        editorIntro = in.readString();
        recommendText = in.readString();
        browserUrl = in.readString();

        apkDownloadUrl = in.readString();
        apkMd5 = in.readString();
        fileSize = in.readLong();
        apkUrlList = in.createStringArrayList();
        patchSize = in.readLong();
        diffApkMd5 = in.readString();
        diffApkUrlList = in.createStringArrayList();
        diffDownloadUrl = in.readString();
        patchVersion = in.readInt();
        hasUpdate = in.readInt() != 0;
        updateVersionName = in.readString();
        newFeature = in.readString();

        localAppName = in.readString();
        localVersionCode = in.readInt();
        localVersionName = in.readString();
        localSignature = in.readString();
        localFilePath = in.readString();
        localFileSize = in.readLong();
        localInstallTime = in.readLong();
        localLastModified = in.readLong();
        localUid = in.readInt();
        installedLaunchCount = in.readInt();
        installedLastLaunchTime = in.readLong();

        cardTitle = in.readString();
        cardDescription = in.readString();
        cardImageUrl = in.readString();
        // Mirrors the presence marker written for actionUrl; with 0, actionUrl stays null and no
        // url or flag is read.
        if (in.readInt() != 0) {
            // Java evaluates arguments left to right, so url is read before flag, matching the
            // write order; only these two values cross the parcel.
            actionUrl = new ActionUrl(in.readString(), in.readInt());
        }
        cardTagName = in.readString();
        editorComment = in.readString();
        labelText = in.readString();
        labelColor = in.readString();
        labelIconUrl = in.readString();
        snapshotUrls = in.createStringArrayList();
        videoUrl = in.readString();
        String type = in.readString();
        // A name unknown to CARD_TYPE makes valueOf throw, which aborts reading the whole object.
        cardType = type == null ? null : CARD_TYPE.valueOf(type);

        String state = in.readString();
        appState = state == null ? null : AppConst.AppState.valueOf(state);
    }

    /**
     * The framework finds this by the exact name CREATOR, so it has to stay public static final.
     */
    public static final Parcelable.Creator<SimpleAppModel> CREATOR = new Parcelable.Creator<SimpleAppModel>() {
        @Override
        public SimpleAppModel createFromParcel(Parcel in) {
            return new SimpleAppModel(in);
        }

        @Override
        public SimpleAppModel[] newArray(int size) {
            // Gives the framework a typed array when it reads a whole array of these models.
            return new SimpleAppModel[size];
        }
    };
}
