package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** One common config item: an id and its int value (id 1 is the rank tab default item). */
public final class CommonCfgItem extends JceStruct {
    public int id = 0;
    public int value = 0;

    public CommonCfgItem() {
    }

    public int getId() {
        return this.id;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.id, 0);
        os.write(this.value, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.id = is.read(this.id, 0, false);
        this.value = is.read(this.value, 1, false);
    }
}
