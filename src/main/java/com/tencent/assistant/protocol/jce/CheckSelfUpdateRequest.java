package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Self-update check inside the auto-download request; callers read or write no fields. */
public final class CheckSelfUpdateRequest extends JceStruct {
    public CheckSelfUpdateRequest() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
    }

    @Override
    public void readFrom(JceInputStream is) {
    }
}
