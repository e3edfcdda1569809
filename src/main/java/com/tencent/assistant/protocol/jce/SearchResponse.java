package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Search result response: total result count and extra data. */
public final class SearchResponse extends JceStruct {
    public int totalCount = 0;
    public String extraData = "";

    public SearchResponse() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.totalCount, 0);
        if (this.extraData != null) {
            os.write(this.extraData, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.totalCount = is.read(this.totalCount, 0, false);
        this.extraData = is.read(this.extraData, 1, false);
    }
}
