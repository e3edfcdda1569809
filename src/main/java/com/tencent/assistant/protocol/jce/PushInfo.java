/*
 * Holds one pushed message in JCE form, exposing id and showType through getters as well as public
 * fields.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** One pushed message: its id, show type (1 to 6 go to the notification list), title and text. */
public final class PushInfo extends JceStruct {
    public long id = 0;
    public byte showType = 0;
    public String title = "";
    public String content = "";

    public PushInfo() {
    }

    public long getId() {
        return this.id;
    }

    public byte getShowType() {
        return this.showType;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.id, 0);
        os.write(this.showType, 1);
        // Title and content are written with no null check, so callers keep both non-null before
        // calling writeTo.
        os.write(this.title, 2);
        os.write(this.content, 3);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Each read passes the current value as the fallback, so a missing tag leaves that field
        // unchanged.
        this.id = is.read(this.id, 0, false);
        this.showType = is.read(this.showType, 1, false);
        this.title = is.read(this.title, 2, false);
        this.content = is.read(this.content, 3, false);
    }
}
