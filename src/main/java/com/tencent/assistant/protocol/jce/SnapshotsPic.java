/*
 * Encodes one picture URL at JCE tag 0; a null URL is not written, and a missing tag leaves the
 * URL unchanged on read.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** One app snapshot picture: its URL. */
public final class SnapshotsPic extends JceStruct {
    public String url = "";

    public SnapshotsPic() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.url != null) {
            os.write(this.url, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.url = is.read(this.url, 0, false);
    }
}
