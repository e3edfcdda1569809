/*
 * JCE form of one online PC, with its id at tag 0 and its name at tag 1. readFrom treats both tags
 * as optional and keeps the current value when one is absent.
 */
package com.tencent.wcs.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** One online PC in a ping reply: its id and its name. */
public final class PCInfo extends JceStruct {
    public String pcId = "";
    public String pcName = "";

    public PCInfo() {
    }

    public PCInfo(String pcId, String pcName) {
        this.pcId = pcId;
        this.pcName = pcName;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Unlike the other structures' string fields, both tags are written with no null check.
        os.write(pcId, 0);
        os.write(pcName, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        pcId = is.read(pcId, 0, false);
        pcName = is.read(pcName, 1, false);
    }
}
