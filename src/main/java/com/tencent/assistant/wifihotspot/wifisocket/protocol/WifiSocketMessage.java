package com.tencent.assistant.wifihotspot.wifisocket.protocol;

import com.qq.taf.jce.JceStruct;

/**
 * 发给对方的一条消息：一个 JCE 结构（FileOption、Heartbeat 或 UserInfo），可带一个文件附件
 */
public class WifiSocketMessage {

    public final JceStruct struct;
    /** 附件文件的路径，没有附件时为 null */
    public final String annexPath;

    public WifiSocketMessage(JceStruct struct) {
        this(struct, null);
    }

    public WifiSocketMessage(JceStruct struct, String annexPath) {
        this.struct = struct;
        this.annexPath = annexPath;
    }
}
