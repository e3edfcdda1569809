package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Self-update check result, cached by ResponseCache; callers read or write no fields. */
public final class CheckSelfUpdateResponse extends JceStruct {
    public CheckSelfUpdateResponse() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
    }

    @Override
    public void readFrom(JceInputStream is) {
    }
}
