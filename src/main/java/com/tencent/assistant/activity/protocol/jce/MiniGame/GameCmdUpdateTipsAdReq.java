/*
 * Carries a single adType under tag 0; readFrom keeps the current value when the tag is missing.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Cmd 509 request: the ad type of the update tips (12). */
public final class GameCmdUpdateTipsAdReq extends JceStruct {
    public int adType = 0;

    public GameCmdUpdateTipsAdReq() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // The int is always written, so 0 goes out when it was never set.
        os.write(adType, 0);
    }

    @Override
    public void readFrom(JceInputStream is) {
        adType = is.read(adType, 0, false);
    }
}
