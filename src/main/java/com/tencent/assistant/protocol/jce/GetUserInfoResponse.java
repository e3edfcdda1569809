/*
 * Encodes two strings, profile and nickName, under tags 0 and 1, and decodes them in the same
 * order.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** User profile response: profile and nick name. */
public final class GetUserInfoResponse extends JceStruct {
    public String profile = "";
    public String nickName = "";

    public GetUserInfoResponse() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Both strings start out empty, so they are skipped only after a caller sets them to null.
        if (this.profile != null) {
            os.write(this.profile, 0);
        }
        if (this.nickName != null) {
            os.write(this.nickName, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Passing the current value as the default keeps it when the tag is missing.
        this.profile = is.read(this.profile, 0, false);
        this.nickName = is.read(this.nickName, 1, false);
    }
}
