/*
 * Encodes and decodes the simple detail of one app through JCE tags 0 to 16. Tags follow field
 * order, and writeTo and readFrom use the same numbers. Numeric fields are always written, and
 * strings and lists only when non-null. Every tag is read as optional. The three lists of nested
 * structs are read through one-element template lists, which tell the reader each element's type.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Collections;

/** Simple detail of one app: identity, version, icon, channel, update text, APK and diff data, snapshot pictures. */
@SuppressWarnings("unchecked")
public final class AppSimpleDetail extends JceStruct {
    /**
     * Once created on the first read, this list is shared by every instance and passed to the
     * reader as the template for tag 11 only.
     */
    static ArrayList<ApkDownUrl> defaultApkDownUrls;
    public long appId = 0;
    public long apkId = 0;
    public String packageName = "";
    public int versionCode = 0;
    public String versionName = "";
    public String appName = "";
    public String iconUrl = "";
    public String channelId = "";
    public String updateDescription = "";
    public String apkMd5 = "";
    public long fileSize = 0;
    public ArrayList<ApkDownUrl> apkDownUrls = null;
    public long diffFileSize = 0;
    public String diffApkMd5 = "";
    public String categoryName = "";
    /** The app's APK files with their permissions. */
    public ArrayList<ApkInfo> apkList = null;
    /**
     * Snapshot pictures at tag 16, decoded as SnapshotsPic structs.
     */
    public ArrayList<SnapshotsPic> snapshots = null;

    public AppSimpleDetail() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // appId and apkId are longs, so they always go on the stream at tags 0 and 1, even when
        // they are 0.
        os.write(this.appId, 0);
        os.write(this.apkId, 1);
        if (this.packageName != null) {
            os.write(this.packageName, 2);
        }
        os.write(this.versionCode, 3);
        if (this.versionName != null) {
            os.write(this.versionName, 4);
        }
        if (this.appName != null) {
            os.write(this.appName, 5);
        }
        if (this.iconUrl != null) {
            os.write(this.iconUrl, 6);
        }
        if (this.channelId != null) {
            os.write(this.channelId, 7);
        }
        if (this.updateDescription != null) {
            os.write(this.updateDescription, 8);
        }
        if (this.apkMd5 != null) {
            os.write(this.apkMd5, 9);
        }
        os.write(this.fileSize, 10);
        if (this.apkDownUrls != null) {
            os.write(this.apkDownUrls, 11);
        }
        os.write(this.diffFileSize, 12);
        if (this.diffApkMd5 != null) {
            os.write(this.diffApkMd5, 13);
        }
        if (this.categoryName != null) {
            os.write(this.categoryName, 14);
        }
        // apkList and snapshots start as null, so a struct that never received them from a read
        // writes neither tag 15 nor tag 16.
        if (this.apkList != null) {
            os.write(this.apkList, 15);
        }
        if (this.snapshots != null) {
            os.write(this.snapshots, 16);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.appId = is.read(this.appId, 0, false);
        this.apkId = is.read(this.apkId, 1, false);
        this.packageName = is.read(this.packageName, 2, false);
        this.versionCode = is.read(this.versionCode, 3, false);
        this.versionName = is.read(this.versionName, 4, false);
        this.appName = is.read(this.appName, 5, false);
        this.iconUrl = is.read(this.iconUrl, 6, false);
        this.channelId = is.read(this.channelId, 7, false);
        this.updateDescription = is.read(this.updateDescription, 8, false);
        this.apkMd5 = is.read(this.apkMd5, 9, false);
        this.fileSize = is.read(this.fileSize, 10, false);
        // Unlike the templates for tags 15 and 16, this one is built a single time and then
        // reused.
        if (defaultApkDownUrls == null) {
            defaultApkDownUrls = new ArrayList<ApkDownUrl>();
            defaultApkDownUrls.add(new ApkDownUrl());
        }
        this.apkDownUrls = (ArrayList<ApkDownUrl>) is.read(defaultApkDownUrls, 11, false);
        this.diffFileSize = is.read(this.diffFileSize, 12, false);
        this.diffApkMd5 = is.read(this.diffApkMd5, 13, false);
        this.categoryName = is.read(this.categoryName, 14, false);
        // Tags 15 and 16 get a new template list on every read, each holding one empty struct of
        // the element type.
        this.apkList = (ArrayList<ApkInfo>) is.read(new ArrayList<ApkInfo>(Collections.singletonList(new ApkInfo())), 15, false);
        this.snapshots = (ArrayList<SnapshotsPic>) is.read(new ArrayList<SnapshotsPic>(Collections.singletonList(new SnapshotsPic())), 16, false);
    }
}
