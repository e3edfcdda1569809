/*
 * Encodes and decodes the request entry for one app through JCE tags 0 to 9, in the same order in
 * writeTo and readFrom. Numeric fields are always written, and strings and recommendId only when
 * non-null. All tags are read as optional.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** One app asked for in a simple-detail request: ids, package, version, channel, stat data. */
public final class AppDetailParam extends JceStruct {
    public long appId = 0;
    public String packageName = "";
    public String channelId = "";
    public int versionCode = 0;
    public long apkId = 0;
    public int grayVersionCode = 0;
    public int actionFlag = 0;
    public String signature = "";
    /**
     * Opaque bytes at tag 8. The default null means the tag is left out of the stream.
     */
    public byte[] recommendId = null;
    public String extraData = "";

    public AppDetailParam() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Tags must keep these numbers and this rising order, because the reader scans forward to
        // each tag. Changing them breaks decoding on the other side.
        os.write(this.appId, 0);
        if (this.packageName != null) {
            os.write(this.packageName, 1);
        }
        if (this.channelId != null) {
            os.write(this.channelId, 2);
        }
        os.write(this.versionCode, 3);
        os.write(this.apkId, 4);
        os.write(this.grayVersionCode, 5);
        os.write(this.actionFlag, 6);
        if (this.signature != null) {
            os.write(this.signature, 7);
        }
        if (this.recommendId != null) {
            os.write(this.recommendId, 8);
        }
        if (this.extraData != null) {
            os.write(this.extraData, 9);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.appId = is.read(this.appId, 0, false);
        this.packageName = is.read(this.packageName, 1, false);
        this.channelId = is.read(this.channelId, 2, false);
        this.versionCode = is.read(this.versionCode, 3, false);
        this.apkId = is.read(this.apkId, 4, false);
        this.grayVersionCode = is.read(this.grayVersionCode, 5, false);
        this.actionFlag = is.read(this.actionFlag, 6, false);
        this.signature = is.read(this.signature, 7, false);
        // A fresh one-byte array is passed as the template so that the reader decodes tag 8 as a
        // byte array.
        this.recommendId = is.read(new byte[1], 8, false);
        this.extraData = is.read(this.extraData, 9, false);
    }
}
