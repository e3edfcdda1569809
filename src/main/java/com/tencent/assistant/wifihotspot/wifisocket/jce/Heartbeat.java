/*
 * Empty JCE structure: writeTo and readFrom do nothing, so only the command id it travels under
 * marks it, and WifiSocketCodec also decodes unknown command ids to it.
 */
package com.tencent.assistant.wifihotspot.wifisocket.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Wi-Fi transfer keep-alive message; no fields. */
public final class Heartbeat extends JceStruct {
    public Heartbeat() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
    }

    @Override
    public void readFrom(JceInputStream is) {
    }
}
