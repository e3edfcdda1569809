/*
 * Carries one notification as four tagged JCE fields; writeTo and readFrom must keep the same tag
 * for each field, and readFrom treats every field as optional.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** One server notification: type (1 prompt, 2 card notice), card id, time and data. */
public final class NotifyInfo extends JceStruct {
    public byte type = 0;
    public int cardId = 0;
    public long time = 0;
    public String data = "";

    public NotifyInfo() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.type, 0);
        os.write(this.cardId, 1);
        os.write(this.time, 2);
        // A null data is left out of the stream rather than written, and a reader then keeps its
        // current data, which on a new instance is its default.
        if (this.data != null) {
            os.write(this.data, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.type = is.read(this.type, 0, false);
        this.cardId = is.read(this.cardId, 1, false);
        this.time = is.read(this.time, 2, false);
        this.data = is.read(this.data, 3, false);
    }
}
