package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Request for one page of app search results: keyword, page size and the paging context (none for the first page). */
public final class SearchRequest extends JceStruct {
    public String keyword = "";
    public int pageSize = 0;
    public byte[] contextData = null;

    public SearchRequest() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.keyword != null) {
            os.write(this.keyword, 0);
        }
        os.write(this.pageSize, 1);
        if (this.contextData != null) {
            os.write(this.contextData, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.keyword = is.read(this.keyword, 0, false);
        this.pageSize = is.read(this.pageSize, 1, false);
        this.contextData = is.read(this.contextData, 2, false);
    }
}
