/*
 * Carries an app's download URLs of one type through JCE. The type goes at tag 0 and the URL list
 * at tag 1. writeTo omits the list when it is null, and readFrom reads it as optional.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** Download URLs of one kind for an app: type 1 full APK, type 2 diff (patch) package. */
@SuppressWarnings("unchecked")
public final class ApkDownUrl extends JceStruct {
    static ArrayList<String> defaultUrls;
    public byte type = 0;
    public ArrayList<String> urls = null;

    public ApkDownUrl() {
    }

    public byte getType() {
        return this.type;
    }

    public ArrayList<String> getUrls() {
        return this.urls;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.type, 0);
        if (this.urls != null) {
            os.write(this.urls, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.type = is.read(this.type, 0, false);
        // This one-element list is created on the first read and shared by all instances. Its
        // empty string tells the reader that the list holds strings.
        if (defaultUrls == null) {
            defaultUrls = new ArrayList<String>();
            defaultUrls.add("");
        }
        this.urls = (ArrayList<String>) is.read(defaultUrls, 1, false);
    }
}
