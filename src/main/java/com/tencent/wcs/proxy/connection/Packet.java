package com.tencent.wcs.proxy.connection;

/** A packet read from the relay: its command and its body bytes (a JCE structure). */
public class Packet {
    int command;
    byte[] body;

    public int getCommand() {
        return command;
    }

    public byte[] getBody() {
        return body;
    }
}
