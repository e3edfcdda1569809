package com.tencent.assistant.wifihotspot.wifisocket.protocol;

import com.qq.taf.jce.JceStruct;

/**
 * A message to the other side: one JCE structure (FileOption, Heartbeat or UserInfo), optionally with a file annex.
 */
public class WifiSocketMessage {

    public final JceStruct struct;
    /** Path of the annex file; null when there is no annex. */
    public final String annexPath;

    public WifiSocketMessage(JceStruct struct) {
        this(struct, null);
    }

    public WifiSocketMessage(JceStruct struct, String annexPath) {
        this.struct = struct;
        this.annexPath = annexPath;
    }
}
