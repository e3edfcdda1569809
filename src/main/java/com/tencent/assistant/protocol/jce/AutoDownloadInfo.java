/*
 * Carries one auto-download candidate over the JCE wire: writeTo emits tags 0 to 12 in ascending
 * order and skips any null string, icon, byte array or URL list. readFrom reads the same tags
 * back, and the scalar and string fields fall back to their current values when a tag is missing.
 * The icon and URL list are decoded through lazily built static templates shared by all instances.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** An app chosen for auto download: identity, version, icon, stat id, APK and diff data. */
@SuppressWarnings("unchecked")
public final class AutoDownloadInfo extends JceStruct {
    /**
     * Type template for decoding tag 6, created on the first readFrom and shared by all instances.
     */
    static SnapshotsPic defaultIcon;
    /**
     * Holds one blank ApkDownUrl so read knows the element type of the list under tag 10; it is
     * created once and then shared.
     */
    static ArrayList<ApkDownUrl> defaultApkDownUrls;
    public long appId = 0;
    public long apkId = 0;
    public String packageName = "";
    public String appName = "";
    public int versionCode = 0;
    public String versionName = "";
    public SnapshotsPic icon = null;
    public byte[] recommendId = null;
    public long fileSize = 0;
    public String apkMd5 = "";
    public ArrayList<ApkDownUrl> apkDownUrls = null;
    public long diffFileSize = 0;
    public String diffApkMd5 = "";

    public AutoDownloadInfo() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.appId, 0);
        os.write(this.apkId, 1);
        if (this.packageName != null) {
            os.write(this.packageName, 2);
        }
        if (this.appName != null) {
            os.write(this.appName, 3);
        }
        os.write(this.versionCode, 4);
        if (this.versionName != null) {
            os.write(this.versionName, 5);
        }
        if (this.icon != null) {
            os.write(this.icon, 6);
        }
        if (this.recommendId != null) {
            os.write(this.recommendId, 7);
        }
        os.write(this.fileSize, 8);
        if (this.apkMd5 != null) {
            os.write(this.apkMd5, 9);
        }
        if (this.apkDownUrls != null) {
            os.write(this.apkDownUrls, 10);
        }
        // diffFileSize is written even when 0, so a reader cannot tell 0 from a value that was
        // never set.
        os.write(this.diffFileSize, 11);
        if (this.diffApkMd5 != null) {
            os.write(this.diffApkMd5, 12);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.appId = is.read(this.appId, 0, false);
        this.apkId = is.read(this.apkId, 1, false);
        this.packageName = is.read(this.packageName, 2, false);
        this.appName = is.read(this.appName, 3, false);
        this.versionCode = is.read(this.versionCode, 4, false);
        this.versionName = is.read(this.versionName, 5, false);
        if (defaultIcon == null) {
            defaultIcon = new SnapshotsPic();
        }
        this.icon = (SnapshotsPic) is.read(defaultIcon, 6, false);
        // A fresh one-byte array is the fallback here, so after reading a message without tag 7
        // the field holds that array rather than null.
        this.recommendId = is.read(new byte[1], 7, false);
        this.fileSize = is.read(this.fileSize, 8, false);
        this.apkMd5 = is.read(this.apkMd5, 9, false);
        if (defaultApkDownUrls == null) {
            defaultApkDownUrls = new ArrayList<ApkDownUrl>();
            defaultApkDownUrls.add(new ApkDownUrl());
        }
        this.apkDownUrls = (ArrayList<ApkDownUrl>) is.read(defaultApkDownUrls, 10, false);
        this.diffFileSize = is.read(this.diffFileSize, 11, false);
        this.diffApkMd5 = is.read(this.diffApkMd5, 12, false);
    }
}
