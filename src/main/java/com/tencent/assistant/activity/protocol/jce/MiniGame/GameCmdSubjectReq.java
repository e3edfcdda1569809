/*
 * Encodes a subject page request: subjectId, pageIndex and pageSize under tags 0, 1 and 2, read
 * back as optional fields.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Cmd 501 request: one page of the games of a subject. */
public final class GameCmdSubjectReq extends JceStruct {
    public int subjectId = 0;
    public int pageIndex = 0;
    public int pageSize = 0;

    public GameCmdSubjectReq() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Tag 0 holds subjectId here but pageIndex in GameCmdGameListReq, so the two requests are
        // not interchangeable on the wire.
        os.write(subjectId, 0);
        os.write(pageIndex, 1);
        os.write(pageSize, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        subjectId = is.read(subjectId, 0, false);
        pageIndex = is.read(pageIndex, 1, false);
        pageSize = is.read(pageSize, 2, false);
    }
}
