/*
 * Builds the cmd 513 request: a single int at tag 0 naming the category. It is always written, so
 * 0 is sent when the id was never set.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Cmd 513 request: the category to list (-2 = all game categories). */
public final class GameCmdCategoryDetailReq extends JceStruct {
    public int categoryId = 0;

    public GameCmdCategoryDetailReq() {
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(categoryId, 0);
    }

    @Override
    public void readFrom(JceInputStream is) {
        categoryId = is.read(categoryId, 0, false);
    }
}
