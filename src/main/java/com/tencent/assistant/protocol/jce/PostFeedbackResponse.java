/*
 * Decodes the server's answer to a feedback post: a result code at tag 0 and a level at tag 1,
 * both staying zero on a new instance when missing.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Feedback response: result code and level (1 switches to the DEV environment). */
public final class PostFeedbackResponse extends JceStruct {
    public int result = 0;
    public long level = 0;

    public PostFeedbackResponse() {
    }

    /**
     * The result has a getter; level is read only through its public field.
     */
    public int getResult() {
        return this.result;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.result, 0);
        os.write(this.level, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.result = is.read(this.result, 0, false);
        this.level = is.read(this.level, 1, false);
    }
}
