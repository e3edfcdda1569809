/*
 * Reads or writes a single int result under JCE tag 0; when the tag is missing on read, ret keeps
 * its current value, which is 0 on a new object.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Answer to a posted comment: 0 when it was stored. */
public final class CommentAppResponse extends JceStruct {
    public int ret = 0;

    public CommentAppResponse() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.ret, 0);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.ret = is.read(this.ret, 0, false);
    }
}
