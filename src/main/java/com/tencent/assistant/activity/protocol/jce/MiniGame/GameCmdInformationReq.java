/*
 * Encodes the news page number and size under tags 0 and 1, and reads them back as optional fields
 * that keep their current values when missing.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Cmd 507 request: one page of game news. */
public final class GameCmdInformationReq extends JceStruct {
    public int pageIndex = 0;
    public int pageSize = 0;

    public GameCmdInformationReq() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(pageIndex, 0);
        os.write(pageSize, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        pageIndex = is.read(pageIndex, 0, false);
        pageSize = is.read(pageSize, 1, false);
    }
}
