/*
 * Writes and reads one time window as two JCE strings, the start under tag 0 and the end under tag
 * 1.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** One auto-download time window: start and end times as "HH:mm" strings. */
public final class AutoDownloadPolicy extends JceStruct {
    public String startTime = "";
    public String endTime = "";

    public AutoDownloadPolicy() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Null strings are skipped on write; on read, a missing tag leaves the field at its
        // current value, which starts as the empty string.
        if (this.startTime != null) {
            os.write(this.startTime, 0);
        }
        if (this.endTime != null) {
            os.write(this.endTime, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.startTime = is.read(this.startTime, 0, false);
        this.endTime = is.read(this.endTime, 1, false);
    }
}
