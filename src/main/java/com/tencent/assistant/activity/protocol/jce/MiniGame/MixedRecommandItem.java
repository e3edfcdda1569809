package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** One item of the mixed feed: its type (1 subject, 2 news, 3 game, 4 newest games) and the encoded item. */
public final class MixedRecommandItem extends JceStruct {
    private static final byte[] cache_data = new byte[1];

    public int type = 0;
    /** Encoded item; decoded by type with MiniGameProtocol.decodeItem. */
    public byte[] data = null;

    public MixedRecommandItem() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(type, 0);
        if (data != null) {
            os.write(data, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        type = is.read(type, 0, false);
        data = (byte[]) is.read(cache_data, 1, false);
    }
}
