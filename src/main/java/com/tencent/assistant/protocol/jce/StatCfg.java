/*
 * Encodes a stat report setting as two bytes and two ints at JCE tags 0 to 3, all always written,
 * so an unset size or interval is sent and read back as zero.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Stat report config (setting type 2): stat type, network type, batch size and interval. */
public final class StatCfg extends JceStruct {
    public byte type = 0;
    public byte netType = 0;
    public int size = 0;
    public int interval = 0;

    public StatCfg() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.type, 0);
        os.write(this.netType, 1);
        os.write(this.size, 2);
        os.write(this.interval, 3);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Each read falls back to the current field value, so a new object keeps zero for any
        // missing tag.
        this.type = is.read(this.type, 0, false);
        this.netType = is.read(this.netType, 1, false);
        this.size = is.read(this.size, 2, false);
        this.interval = is.read(this.interval, 3, false);
    }
}
