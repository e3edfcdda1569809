package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Request for one page of the subject (topic) list; contextData is the previous page's, null for the first. */
public final class GetCollectionRequest extends JceStruct {
    public int pageSize = 0;
    public byte[] contextData = null;

    public GetCollectionRequest() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.pageSize, 0);
        if (this.contextData != null) {
            os.write(this.contextData, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.pageSize = is.read(this.pageSize, 0, false);
        this.contextData = is.read(this.contextData, 1, false);
    }
}
