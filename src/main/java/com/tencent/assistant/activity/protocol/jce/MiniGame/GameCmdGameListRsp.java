/*
 * Holds one reply page of games plus pageCount; readFrom fills gameList at tag 0 through the
 * cache_gameList template and pageCount at tag 1.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Collections;

/** Cmd 504/505/506/514 response: one page of games (GameAppInfo) and the page count. */
public final class GameCmdGameListRsp extends JceStruct {
    /**
     * Its one GameAppInfo is only the element type template for decoding tag 0.
     */
    private static final ArrayList cache_gameList = new ArrayList(Collections.singletonList(new GameAppInfo()));

    public ArrayList gameList = null;
    public int pageCount = 0;

    public GameCmdGameListRsp() {
    }

    public ArrayList getGameList() {
        return gameList;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // A null list is omitted; the reader treats tag 0 as optional.
        if (gameList != null) {
            os.write(gameList, 0);
        }
        os.write(pageCount, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        gameList = (ArrayList) is.read(cache_gameList, 0, false);
        pageCount = is.read(pageCount, 1, false);
    }
}
