/*
 * Wraps one command for sending: cmdId at tag 0 selects the command, and data at tag 1 carries a
 * request struct already encoded to bytes, set through setData after
 * MiniGameProtocol.createRequest.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Wrapper of every mini-game request: command id and encoded GameCmd*Req. */
public final class GetMiniGameCmdRequest extends JceStruct {
    /**
     * One-byte array that only marks tag 1 as a byte array for the reader.
     */
    private static final byte[] cache_data = new byte[1];

    /** Command (500..514, 900). */
    public int cmdId = 0;
    /** Encoded GameCmd*Req. */
    public byte[] data = null;

    public GetMiniGameCmdRequest() {
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(cmdId, 0);
        if (data != null) {
            os.write(data, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        cmdId = is.read(cmdId, 0, false);
        data = (byte[]) is.read(cache_data, 1, false);
    }
}
