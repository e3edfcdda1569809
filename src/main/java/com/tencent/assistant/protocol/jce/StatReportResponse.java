/*
 * Decodes the result code of a statistics report from JCE tag 0; on a new instance it stays zero
 * when the tag is absent.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Statistics report response: the result code. */
public final class StatReportResponse extends JceStruct {
    public int result = 0;

    public StatReportResponse() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.result, 0);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.result = is.read(this.result, 0, false);
    }
}
