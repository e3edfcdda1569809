/*
 * Encodes and decodes an app group header through JCE tags 0 to 6 in field order. writeTo and
 * readFrom use the same tag numbers.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Header of an app group (subject): id, name, description, types, banner and extra data. */
public final class AppGroup extends JceStruct {
    public String id = "";
    public String name = "";
    public String description = "";
    public int type = 0;
    public int showType = 0;
    public String bannerUrl = "";
    public String extraData = "";

    public AppGroup() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Each string is written only when non-null, so a null field leaves its tag out of the
        // stream.
        if (this.id != null) {
            os.write(this.id, 0);
        }
        if (this.name != null) {
            os.write(this.name, 1);
        }
        if (this.description != null) {
            os.write(this.description, 2);
        }
        // The two int fields are always written, even when they are 0.
        os.write(this.type, 3);
        os.write(this.showType, 4);
        if (this.bannerUrl != null) {
            os.write(this.bannerUrl, 5);
        }
        if (this.extraData != null) {
            os.write(this.extraData, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Every tag is read as optional, so a stream that lacks some of them still decodes without
        // an error.
        this.id = is.read(this.id, 0, false);
        this.name = is.read(this.name, 1, false);
        this.description = is.read(this.description, 2, false);
        this.type = is.read(this.type, 3, false);
        this.showType = is.read(this.showType, 4, false);
        this.bannerUrl = is.read(this.bannerUrl, 5, false);
        this.extraData = is.read(this.extraData, 6, false);
    }
}
