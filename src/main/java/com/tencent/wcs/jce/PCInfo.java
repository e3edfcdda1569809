package com.tencent.wcs.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** One online PC in a ping reply; callers read no fields. */
public final class PCInfo extends JceStruct {
    public PCInfo() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
    }

    @Override
    public void readFrom(JceInputStream is) {
    }
}
