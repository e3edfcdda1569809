/*
 * Holds the five int parameters of a category game listing and moves them over the Jce wire.
 * writeTo emits subjectId, categoryId, sortType, pageIndex and pageSize under tags 0 to 4, and
 * readFrom reads the same tags as optional, so an absent tag keeps the field's current value.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Cmd 514 request: one page of the games of a category, sorted by sortType. */
public final class GameCmdCategoryGameListReq extends JceStruct {
    public int subjectId = 0;
    public int categoryId = 0;
    public int sortType = 0;
    public int pageIndex = 0;
    public int pageSize = 0;

    public GameCmdCategoryGameListReq() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Tag numbers must stay matched between writeTo, readFrom and the peer.
        os.write(subjectId, 0);
        os.write(categoryId, 1);
        os.write(sortType, 2);
        os.write(pageIndex, 3);
        os.write(pageSize, 4);
    }

    @Override
    public void readFrom(JceInputStream is) {
        subjectId = is.read(subjectId, 0, false);
        categoryId = is.read(categoryId, 1, false);
        sortType = is.read(sortType, 2, false);
        pageIndex = is.read(pageIndex, 3, false);
        pageSize = is.read(pageSize, 4, false);
    }
}
