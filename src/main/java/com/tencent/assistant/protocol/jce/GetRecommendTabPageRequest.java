/*
 * Encodes a page size under tag 0 and, when present, context bytes under tag 1. readFrom reads the
 * same tags back.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Request for one page of the recommend tab. */
public final class GetRecommendTabPageRequest extends JceStruct {
    public int pageSize = 0;
    public byte[] contextData = null;

    public GetRecommendTabPageRequest() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // pageSize is always written. contextData is written only when it is non-null.
        os.write(this.pageSize, 0);
        if (this.contextData != null) {
            os.write(this.contextData, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Passing the current field values as defaults means each field keeps its value when its
        // tag is missing.
        this.pageSize = is.read(this.pageSize, 0, false);
        this.contextData = is.read(this.contextData, 1, false);
    }
}
