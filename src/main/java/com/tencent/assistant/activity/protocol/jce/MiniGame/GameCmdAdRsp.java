/*
 * Decodes the cmd 500 response: one list of GameAdInfo at tag 0, read and written with matching
 * tags.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Collections;

/** Cmd 500 response: the game-centre ads (GameAdInfo). */
public final class GameCmdAdRsp extends JceStruct {
    /**
     * Its one GameAdInfo marks the entry type for decoding; it is not an ad.
     */
    private static final ArrayList cache_ads = new ArrayList(Collections.singletonList(new GameAdInfo()));

    public ArrayList ads = null;

    public GameCmdAdRsp() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (ads != null) {
            os.write(ads, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        ads = (ArrayList) is.read(cache_ads, 0, false);
    }
}
