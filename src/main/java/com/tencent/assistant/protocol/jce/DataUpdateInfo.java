/*
 * Moves a byte type and a long version through JCE tags 0 and 1, both always written; readFrom
 * keeps the current values for tags the stream lacks.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Version of one kind of server data, for the union update check. */
public final class DataUpdateInfo extends JceStruct {
    /**
     * A byte, so the type must fit in the range -128 to 127.
     */
    public byte type = 0;
    public long version = 0;

    public DataUpdateInfo() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.type, 0);
        os.write(this.version, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.type = is.read(this.type, 0, false);
        this.version = is.read(this.version, 1, false);
    }
}
