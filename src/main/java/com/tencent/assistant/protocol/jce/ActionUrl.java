package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** A jump target: the link URL and an int flag (callers pass 0 for card links, 1 for web pages). */
public final class ActionUrl extends JceStruct {
    public String url = "";
    public int flag = 0;

    public ActionUrl() {
    }

    public ActionUrl(String url, int flag) {
        this.url = url;
        this.flag = flag;
    }

    public String getUrl() {
        return this.url;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.url != null) {
            os.write(this.url, 0);
        }
        os.write(this.flag, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.url = is.read(this.url, 0, false);
        this.flag = is.read(this.flag, 1, false);
    }
}
