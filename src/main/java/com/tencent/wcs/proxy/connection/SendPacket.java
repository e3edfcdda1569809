package com.tencent.wcs.proxy.connection;

import com.qq.taf.jce.JceStruct;

/** A packet to send to the relay: its command and the structure that forms its body. */
public class SendPacket {
    int command;
    JceStruct body;

    public void setCommand(int command) {
        this.command = command;
    }

    public void setBody(JceStruct body) {
        this.body = body;
    }
}
