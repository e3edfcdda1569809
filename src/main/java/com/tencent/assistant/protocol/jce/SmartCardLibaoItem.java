/*
 * Encodes a single action link string at JCE tag 0, skipping it on write when it is null and
 * keeping the current value on read when the tag is missing.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** One gift (libao) item on a smart card: its action link. */
public final class SmartCardLibaoItem extends JceStruct {
    public String actionUrl = "";

    public SmartCardLibaoItem() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.actionUrl != null) {
            os.write(this.actionUrl, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.actionUrl = is.read(this.actionUrl, 0, false);
    }
}
