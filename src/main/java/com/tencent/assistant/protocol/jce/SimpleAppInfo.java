/*
 * Encodes the app data shown on a card as 22 JCE fields at tags 0 to 21, including a nested
 * ApkDownUrl list and Category and Rating structs. writeTo always emits the numeric fields and
 * skips any null string, list or struct. readFrom reads every tag as optional and uses lazily
 * built static prototypes to decode the nested types. The tag numbers in the two methods must
 * match field for field, because a peer decodes by tag number alone.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** Basic app data carried by a card: ids, package, version, download, size, rating, category and flags. */
@SuppressWarnings("unchecked")
public final class SimpleAppInfo extends JceStruct {
    /**
     * Prototypes shared by all instances and created on the first readFrom: a list with one empty
     * ApkDownUrl, plus empty Category and Rating objects, which tell the stream what type to
     * decode at tags 12, 15 and 16.
     */
    static ArrayList<ApkDownUrl> defaultApkDownUrls;
    static Category defaultCategory;
    static Rating defaultRating;
    /**
     * Both ids are always written, so an unset id is sent as zero rather than omitted.
     */
    public long appId = 0;
    public long apkId = 0;
    public String appName = "";
    public String packageName = "";
    public int versionCode = 0;
    public String versionName = "";
    public int subVersionCode = 0;
    public int buildNumber = 0;
    public int minSdkVersion = 0;
    public String iconUrl = "";
    public long fileSize = 0;
    /**
     * apkDownloadUrl at tag 11 is a single string while apkDownUrls at tag 12 is a list; they are
     * independent on the wire, and either may be present without the other.
     */
    public String apkDownloadUrl = "";
    public ArrayList<ApkDownUrl> apkDownUrls = null;
    public long downloadCount = 0;
    public long categoryId = 0;
    /**
     * category and rating start null and are sent only when set, while categoryId at tag 14 is
     * written regardless.
     */
    public Category category = null;
    public Rating rating = null;
    public long appFlags = 0;
    public byte sourceType = 0;
    public String channelId = "";
    public byte appType = 0;
    public long releaseTime = 0;

    public SimpleAppInfo() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.appId, 0);
        os.write(this.apkId, 1);
        if (this.appName != null) {
            os.write(this.appName, 2);
        }
        if (this.packageName != null) {
            os.write(this.packageName, 3);
        }
        os.write(this.versionCode, 4);
        if (this.versionName != null) {
            os.write(this.versionName, 5);
        }
        os.write(this.subVersionCode, 6);
        os.write(this.buildNumber, 7);
        os.write(this.minSdkVersion, 8);
        if (this.iconUrl != null) {
            os.write(this.iconUrl, 9);
        }
        os.write(this.fileSize, 10);
        if (this.apkDownloadUrl != null) {
            os.write(this.apkDownloadUrl, 11);
        }
        if (this.apkDownUrls != null) {
            os.write(this.apkDownUrls, 12);
        }
        os.write(this.downloadCount, 13);
        os.write(this.categoryId, 14);
        if (this.category != null) {
            os.write(this.category, 15);
        }
        if (this.rating != null) {
            os.write(this.rating, 16);
        }
        os.write(this.appFlags, 17);
        os.write(this.sourceType, 18);
        if (this.channelId != null) {
            os.write(this.channelId, 19);
        }
        os.write(this.appType, 20);
        os.write(this.releaseTime, 21);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.appId = is.read(this.appId, 0, false);
        this.apkId = is.read(this.apkId, 1, false);
        this.appName = is.read(this.appName, 2, false);
        this.packageName = is.read(this.packageName, 3, false);
        this.versionCode = is.read(this.versionCode, 4, false);
        this.versionName = is.read(this.versionName, 5, false);
        this.subVersionCode = is.read(this.subVersionCode, 6, false);
        this.buildNumber = is.read(this.buildNumber, 7, false);
        this.minSdkVersion = is.read(this.minSdkVersion, 8, false);
        this.iconUrl = is.read(this.iconUrl, 9, false);
        this.fileSize = is.read(this.fileSize, 10, false);
        this.apkDownloadUrl = is.read(this.apkDownloadUrl, 11, false);
        // Each prototype block must run before its matching read, since the stream needs the type;
        // moving a read above its block would pass a null prototype on the first call.
        if (defaultApkDownUrls == null) {
            defaultApkDownUrls = new ArrayList<ApkDownUrl>();
            defaultApkDownUrls.add(new ApkDownUrl());
        }
        this.apkDownUrls = (ArrayList<ApkDownUrl>) is.read(defaultApkDownUrls, 12, false);
        this.downloadCount = is.read(this.downloadCount, 13, false);
        this.categoryId = is.read(this.categoryId, 14, false);
        if (defaultCategory == null) {
            defaultCategory = new Category();
        }
        // The cast is needed because reading a JceStruct returns the base type.
        this.category = (Category) is.read(defaultCategory, 15, false);
        if (defaultRating == null) {
            defaultRating = new Rating();
        }
        this.rating = (Rating) is.read(defaultRating, 16, false);
        this.appFlags = is.read(this.appFlags, 17, false);
        this.sourceType = is.read(this.sourceType, 18, false);
        this.channelId = is.read(this.channelId, 19, false);
        this.appType = is.read(this.appType, 20, false);
        this.releaseTime = is.read(this.releaseTime, 21, false);
    }

    /** App rating: the average score. */
    public static final class Rating extends JceStruct {
        /**
         * The average score is a double at tag 0, always written and left at zero on read when the
         * tag is missing.
         */
        public double averageScore = 0;

        public Rating() {
        }

        @Override
        public void writeTo(JceOutputStream os) {
            os.write(this.averageScore, 0);
        }

        @Override
        public void readFrom(JceInputStream is) {
            this.averageScore = is.read(this.averageScore, 0, false);
        }
    }

    /** App category: its name. */
    public static final class Category extends JceStruct {
        /**
         * The category name is at tag 0; a null name is skipped on write, and the current name is
         * kept on read when the tag is absent.
         */
        public String name = "";

        public Category() {
        }

        @Override
        public void writeTo(JceOutputStream os) {
            if (this.name != null) {
                os.write(this.name, 0);
            }
        }

        @Override
        public void readFrom(JceInputStream is) {
            this.name = is.read(this.name, 0, false);
        }
    }
}
