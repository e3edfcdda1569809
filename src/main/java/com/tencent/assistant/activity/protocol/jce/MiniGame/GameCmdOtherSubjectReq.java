/*
 * Carries one subjectId under tag 0, always written and read as optional, so a missing tag keeps
 * the current value.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Cmd 511 request: the subject whose other subjects are wanted. */
public final class GameCmdOtherSubjectReq extends JceStruct {
    public int subjectId = 0;

    public GameCmdOtherSubjectReq() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(subjectId, 0);
    }

    @Override
    public void readFrom(JceInputStream is) {
        subjectId = is.read(subjectId, 0, false);
    }
}
