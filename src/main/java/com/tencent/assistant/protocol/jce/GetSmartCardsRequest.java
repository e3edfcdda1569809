package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Smart card request: the list position from which cards are wanted. */
public final class GetSmartCardsRequest extends JceStruct {
    public int position = 0;

    public GetSmartCardsRequest() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.position, 0);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.position = is.read(this.position, 0, false);
    }
}
