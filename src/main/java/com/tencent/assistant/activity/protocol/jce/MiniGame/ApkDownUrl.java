/*
 * Holds one JCE struct that pairs a download kind with its URL list. writeTo and readFrom use the
 * same tags, 0 for type and 1 for urlList, so both sides must change together.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Collections;

/** Download URLs of one kind for a game APK (type 1 = full APK, 2 = patch). */
public final class ApkDownUrl extends JceStruct {
    /**
     * The single element only tells the JCE reader that list entries are strings; it is not data.
     */
    private static final ArrayList cache_urlList = new ArrayList(Collections.singletonList(""));

    public byte type = 0;
    public ArrayList urlList = null;

    public ApkDownUrl() {
    }

    public byte getType() {
        return type;
    }

    public ArrayList getUrlList() {
        return urlList;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(type, 0);
        if (urlList != null) {
            os.write(urlList, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        type = is.read(type, 0, false);
        urlList = (ArrayList) is.read(cache_urlList, 1, false);
    }
}
