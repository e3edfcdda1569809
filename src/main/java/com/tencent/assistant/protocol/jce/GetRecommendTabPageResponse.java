package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Recommend tab page response; cached per page, no fields are read by the client. */
public final class GetRecommendTabPageResponse extends JceStruct {
    public GetRecommendTabPageResponse() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
    }

    @Override
    public void readFrom(JceInputStream is) {
    }
}
