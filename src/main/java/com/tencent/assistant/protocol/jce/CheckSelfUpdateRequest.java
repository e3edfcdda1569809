/*
 * Sends the installed client's version code as its only JCE field, tag 0; readFrom keeps the
 * current value, 0 by default, when the tag is missing.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Self-update check: the version code of the installed client. */
public final class CheckSelfUpdateRequest extends JceStruct {
    public int versionCode = 0;

    public CheckSelfUpdateRequest() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.versionCode, 0);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.versionCode = is.read(this.versionCode, 0, false);
    }
}
