/*
 * Encodes a timer setting as a byte type, an int interval and a byte retry count at JCE tags 0 to
 * 2, all always written.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Timer config (setting type 1): timer type (1 to 5), interval and retry count. */
public final class TimerCfg extends JceStruct {
    public byte type = 0;
    public int interval = 0;
    public byte retry = 0;

    public TimerCfg() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.type, 0);
        os.write(this.interval, 1);
        os.write(this.retry, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // A missing tag keeps the field's current value, which on a new object is zero.
        this.type = is.read(this.type, 0, false);
        this.interval = is.read(this.interval, 1, false);
        this.retry = is.read(this.retry, 2, false);
    }
}
