/*
 * Encodes a subject type, a subject id, a page size and optional context bytes under tags 0 to 3.
 * readFrom reads them back in the same order.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Request for one page of a subject (app group) by type and id. */
public final class GetSubjectRequest extends JceStruct {
    public int subjectType = 0;
    public String subjectId = "";
    public int pageSize = 0;
    public byte[] contextData = null;

    public GetSubjectRequest() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.subjectType, 0);
        // subjectId starts as an empty string, so it is skipped only if a caller sets it to null.
        if (this.subjectId != null) {
            os.write(this.subjectId, 1);
        }
        os.write(this.pageSize, 2);
        if (this.contextData != null) {
            os.write(this.contextData, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Each read passes the field's current value as the default, so a missing tag leaves that
        // field unchanged.
        this.subjectType = is.read(this.subjectType, 0, false);
        this.subjectId = is.read(this.subjectId, 1, false);
        this.pageSize = is.read(this.pageSize, 2, false);
        this.contextData = is.read(this.contextData, 3, false);
    }
}
