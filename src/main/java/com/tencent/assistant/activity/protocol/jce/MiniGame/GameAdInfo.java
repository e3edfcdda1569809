package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** One game-centre ad or update-tip ad (cmd 500/509); callers read no fields. */
public final class GameAdInfo extends JceStruct {
    public GameAdInfo() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
    }

    @Override
    public void readFrom(JceInputStream is) {
    }
}
