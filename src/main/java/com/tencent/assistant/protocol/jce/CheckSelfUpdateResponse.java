/*
 * Carries the self-update answer as JCE tags 0 to 6 in ascending order. writeTo skips null strings
 * but always writes the version code, the file size and the force flag. readFrom reads the same
 * tags back, using each field's current value as the fallback.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Self-update check result: the newest client version (versionCode 0 = none), its APK, and whether the update is forced. */
public final class CheckSelfUpdateResponse extends JceStruct {
    public int versionCode = 0;
    public String versionName = "";
    public String apkDownloadUrl = "";
    public String apkMd5 = "";
    /**
     * Stored as a long, so values above Integer.MAX_VALUE still fit.
     */
    public long fileSize = 0;
    public String newFeature = "";
    public boolean forceUpdate = false;

    public CheckSelfUpdateResponse() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.versionCode, 0);
        if (this.versionName != null) {
            os.write(this.versionName, 1);
        }
        if (this.apkDownloadUrl != null) {
            os.write(this.apkDownloadUrl, 2);
        }
        if (this.apkMd5 != null) {
            os.write(this.apkMd5, 3);
        }
        os.write(this.fileSize, 4);
        if (this.newFeature != null) {
            os.write(this.newFeature, 5);
        }
        // A boolean tag; a message without it leaves forceUpdate false on a fresh object.
        os.write(this.forceUpdate, 6);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.versionCode = is.read(this.versionCode, 0, false);
        this.versionName = is.read(this.versionName, 1, false);
        this.apkDownloadUrl = is.read(this.apkDownloadUrl, 2, false);
        this.apkMd5 = is.read(this.apkMd5, 3, false);
        this.fileSize = is.read(this.fileSize, 4, false);
        this.newFeature = is.read(this.newFeature, 5, false);
        this.forceUpdate = is.read(this.forceUpdate, 6, false);
    }
}
