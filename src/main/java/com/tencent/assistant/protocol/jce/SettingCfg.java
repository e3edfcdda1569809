/*
 * Encodes one setting entry as two type bytes plus a byte array whose layout depends on the type;
 * this struct keeps the payload as raw bytes.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** One server setting entry: type, sub type and the encoded config of that type. */
public final class SettingCfg extends JceStruct {
    public byte type = 0;
    public byte subType = 0;
    public byte[] data = null;

    public SettingCfg() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.type, 0);
        os.write(this.subType, 1);
        // A null data leaves tag 2 off the wire, and because readFrom passes null as the fallback,
        // data stays null when the tag is absent.
        if (this.data != null) {
            os.write(this.data, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.type = is.read(this.type, 0, false);
        this.subType = is.read(this.subType, 1, false);
        this.data = is.read(this.data, 2, false);
    }
}
