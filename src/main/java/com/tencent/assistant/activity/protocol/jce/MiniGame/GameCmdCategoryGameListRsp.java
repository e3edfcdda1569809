/*
 * Decodes a category listing reply: readFrom fills games from tag 0, using cache_games as the
 * element template, then pageCount from tag 1; writeTo does the reverse.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Collections;

/** Cmd 514 response: one page of a category's games (GameAppInfo) and the page count. */
public final class GameCmdCategoryGameListRsp extends JceStruct {
    /**
     * The single GameAppInfo tells the list reader what type each entry is decoded into; the list
     * is static and shared by every instance.
     */
    private static final ArrayList cache_games = new ArrayList(Collections.singletonList(new GameAppInfo()));

    public ArrayList games = null;
    public int pageCount = 0;

    public GameCmdCategoryGameListRsp() {
    }

    public ArrayList getGames() {
        return games;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (games != null) {
            os.write(games, 0);
        }
        os.write(pageCount, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        games = (ArrayList) is.read(cache_games, 0, false);
        pageCount = is.read(pageCount, 1, false);
    }
}
