/*
 * Encodes an app report for sending: the two numeric ids are always written, followed by optional
 * raw bytes and text.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Report about an app: app id, apk id, report data and extra text. */
public final class ReportAppRequest extends JceStruct {
    public long appId = 0;
    public long apkId = 0;
    public byte[] data = null;
    public String extra = "";

    public ReportAppRequest() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.appId, 0);
        os.write(this.apkId, 1);
        // data starts as null, so tag 2 reaches the wire only once a caller sets it; readFrom also
        // passes null as the fallback, leaving data null when the tag is absent.
        if (this.data != null) {
            os.write(this.data, 2);
        }
        if (this.extra != null) {
            os.write(this.extra, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.appId = is.read(this.appId, 0, false);
        this.apkId = is.read(this.apkId, 1, false);
        this.data = is.read(this.data, 2, false);
        this.extra = is.read(this.extra, 3, false);
    }
}
