/*
 * Carries the cmd 500 request body as a JCE struct with one list at tag 0; a null list writes an
 * empty struct.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Collections;

/** Cmd 500 request: the ad types wanted (Integers, e.g. 1, 8, 9, 10, 11). */
public final class GameCmdAdReq extends JceStruct {
    /**
     * The single Integer only tells the reader that list entries are ints.
     */
    private static final ArrayList cache_types = new ArrayList(Collections.singletonList(Integer.valueOf(0)));

    public ArrayList types = null;

    public GameCmdAdReq() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (types != null) {
            os.write(types, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        types = (ArrayList) is.read(cache_types, 0, false);
    }
}
