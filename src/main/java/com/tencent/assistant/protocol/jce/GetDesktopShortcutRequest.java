package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Request for the list of desktop shortcuts to create; it carries no fields. */
public final class GetDesktopShortcutRequest extends JceStruct {
    public GetDesktopShortcutRequest() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
    }

    @Override
    public void readFrom(JceInputStream is) {
    }
}
