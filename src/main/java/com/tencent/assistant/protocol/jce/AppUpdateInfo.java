/*
 * Encodes and decodes one app update through JCE tags 0 to 24 in field order, with the same
 * numbers in writeTo and readFrom. Numeric fields are always written. Strings, nested structs, the
 * URL list and recommendId are written only when non-null. Every tag is read as optional. The
 * nested icon, category and URL list are decoded through templates that are created once on the
 * first read and shared by all instances.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** Update for an installed app: identity, new version, texts, icon, category, APK and diff data. */
@SuppressWarnings("unchecked")
public final class AppUpdateInfo extends JceStruct {
    /**
     * These templates tell the reader which type to decode at tags 6, 13 and 16.
     */
    static SnapshotsPic defaultIcon;
    static SimpleAppInfo.Category defaultCategory;
    static ArrayList<ApkDownUrl> defaultApkDownUrls;
    public long appId = 0;
    public long apkId = 0;
    public String packageName = "";
    public String appName = "";
    public String versionName = "";
    public int versionCode = 0;
    /**
     * The icon is carried as a SnapshotsPic struct at tag 6.
     */
    public SnapshotsPic icon = null;
    public String updateDescription = "";
    public String updateTips = "";
    public String newFeature = "";
    public long publishTime = 0;
    public long releaseTime = 0;
    public long categoryId = 0;
    /**
     * The category struct goes at tag 13, next to the plain categoryId at tag 12. The two are
     * written independently of each other.
     */
    public SimpleAppInfo.Category category = null;
    public String apkMd5 = "";
    /**
     * apkDownloadUrl at tag 15 is a single string, while apkDownUrls at tag 16 holds ApkDownUrl
     * groups. Each is written whenever it is non-null.
     */
    public String apkDownloadUrl = "";
    public ArrayList<ApkDownUrl> apkDownUrls = null;
    public long fileSize = 0;
    public String diffDownloadUrl = "";
    public long diffFileSize = 0;
    public String diffApkMd5 = "";
    public String patchMd5 = "";
    public int patchVersion = 0;
    public long patchSize = 0;
    /**
     * Opaque bytes at tag 24. A null value leaves the tag off the stream.
     */
    public byte[] recommendId = null;

    public AppUpdateInfo() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Changing a tag number or the order here without the same change in readFrom and on the
        // peer breaks decoding.
        os.write(this.appId, 0);
        os.write(this.apkId, 1);
        if (this.packageName != null) {
            os.write(this.packageName, 2);
        }
        if (this.appName != null) {
            os.write(this.appName, 3);
        }
        if (this.versionName != null) {
            os.write(this.versionName, 4);
        }
        os.write(this.versionCode, 5);
        if (this.icon != null) {
            os.write(this.icon, 6);
        }
        if (this.updateDescription != null) {
            os.write(this.updateDescription, 7);
        }
        if (this.updateTips != null) {
            os.write(this.updateTips, 8);
        }
        if (this.newFeature != null) {
            os.write(this.newFeature, 9);
        }
        // publishTime, releaseTime and categoryId are longs, so they always go on the stream, even
        // when they are 0.
        os.write(this.publishTime, 10);
        os.write(this.releaseTime, 11);
        os.write(this.categoryId, 12);
        if (this.category != null) {
            os.write(this.category, 13);
        }
        if (this.apkMd5 != null) {
            os.write(this.apkMd5, 14);
        }
        if (this.apkDownloadUrl != null) {
            os.write(this.apkDownloadUrl, 15);
        }
        if (this.apkDownUrls != null) {
            os.write(this.apkDownUrls, 16);
        }
        os.write(this.fileSize, 17);
        if (this.diffDownloadUrl != null) {
            os.write(this.diffDownloadUrl, 18);
        }
        os.write(this.diffFileSize, 19);
        if (this.diffApkMd5 != null) {
            os.write(this.diffApkMd5, 20);
        }
        if (this.patchMd5 != null) {
            os.write(this.patchMd5, 21);
        }
        // patchVersion and patchSize are always written, even when no patch data is set.
        os.write(this.patchVersion, 22);
        os.write(this.patchSize, 23);
        if (this.recommendId != null) {
            os.write(this.recommendId, 24);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Reads go in the same ascending tag order in which the writer emits the tags.
        this.appId = is.read(this.appId, 0, false);
        this.apkId = is.read(this.apkId, 1, false);
        this.packageName = is.read(this.packageName, 2, false);
        this.appName = is.read(this.appName, 3, false);
        this.versionName = is.read(this.versionName, 4, false);
        this.versionCode = is.read(this.versionCode, 5, false);
        // The first readFrom on any instance creates this template, and later reads reuse it.
        if (defaultIcon == null) {
            defaultIcon = new SnapshotsPic();
        }
        this.icon = (SnapshotsPic) is.read(defaultIcon, 6, false);
        this.updateDescription = is.read(this.updateDescription, 7, false);
        this.updateTips = is.read(this.updateTips, 8, false);
        this.newFeature = is.read(this.newFeature, 9, false);
        this.publishTime = is.read(this.publishTime, 10, false);
        this.releaseTime = is.read(this.releaseTime, 11, false);
        this.categoryId = is.read(this.categoryId, 12, false);
        if (defaultCategory == null) {
            defaultCategory = new SimpleAppInfo.Category();
        }
        this.category = (SimpleAppInfo.Category) is.read(defaultCategory, 13, false);
        this.apkMd5 = is.read(this.apkMd5, 14, false);
        this.apkDownloadUrl = is.read(this.apkDownloadUrl, 15, false);
        if (defaultApkDownUrls == null) {
            defaultApkDownUrls = new ArrayList<ApkDownUrl>();
            defaultApkDownUrls.add(new ApkDownUrl());
        }
        this.apkDownUrls = (ArrayList<ApkDownUrl>) is.read(defaultApkDownUrls, 16, false);
        this.fileSize = is.read(this.fileSize, 17, false);
        this.diffDownloadUrl = is.read(this.diffDownloadUrl, 18, false);
        this.diffFileSize = is.read(this.diffFileSize, 19, false);
        this.diffApkMd5 = is.read(this.diffApkMd5, 20, false);
        this.patchMd5 = is.read(this.patchMd5, 21, false);
        this.patchVersion = is.read(this.patchVersion, 22, false);
        this.patchSize = is.read(this.patchSize, 23, false);
        // A fresh one-byte array is the template, so tag 24 decodes as bytes.
        this.recommendId = is.read(new byte[1], 24, false);
    }
}
