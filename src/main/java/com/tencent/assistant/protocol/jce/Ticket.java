/*
 * Encodes a login ticket as an int type at tag 0 and raw bytes at tag 1.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Login ticket: identity type and ticket bytes. */
public final class Ticket extends JceStruct {
    public int type = 0;
    public byte[] value = null;

    public Ticket() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.type, 0);
        // value starts null, so tag 1 is not written until a caller sets it; readFrom passes null
        // as the fallback, leaving value null when the tag is absent.
        if (this.value != null) {
            os.write(this.value, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.type = is.read(this.type, 0, false);
        this.value = is.read(this.value, 1, false);
    }
}
