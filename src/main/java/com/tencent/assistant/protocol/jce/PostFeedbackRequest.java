/*
 * Encodes a feedback message as two optional JCE string fields: content at tag 0 and clientInfo at
 * tag 1.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** User feedback: the message and the client info. */
public final class PostFeedbackRequest extends JceStruct {
    public String content = "";
    public String clientInfo = "";

    public PostFeedbackRequest() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // A null string is skipped, so its tag is absent on the wire, and readFrom then leaves
        // that field at its current value.
        if (this.content != null) {
            os.write(this.content, 0);
        }
        if (this.clientInfo != null) {
            os.write(this.clientInfo, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.content = is.read(this.content, 0, false);
        this.clientInfo = is.read(this.clientInfo, 1, false);
    }
}
