/*
 * JCE long-connection heartbeat with type at tag 0 and seq at tag 1, both always written. The data
 * bytes go at tag 2 only when they are non-null. All three tags are read as optional.
 */
package com.tencent.wcs.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Long-connection heartbeat (command 100): two ints (sent as 0, 0) and the heartbeat data. */
public final class MHeartBeat extends JceStruct {
    private static final byte[] cache_data = new byte[1];

    public int type = 0;
    public int seq = 0;
    public byte[] data = null;

    public MHeartBeat() {
    }

    public MHeartBeat(int type, int seq, byte[] data) {
        this.type = type;
        this.seq = seq;
        this.data = data;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(type, 0);
        os.write(seq, 1);
        if (data != null) {
            os.write(data, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        type = is.read(type, 0, false);
        seq = is.read(seq, 1, false);
        // cache_data is a shared one-byte sample that tells the stream to decode tag 2 as a byte
        // array; only its type matters.
        data = (byte[]) is.read(cache_data, 2, false);
    }
}
