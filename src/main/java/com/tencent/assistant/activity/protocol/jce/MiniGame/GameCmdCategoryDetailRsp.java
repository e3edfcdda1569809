/*
 * Decodes the cmd 513 reply: a JCE list of MixedCategoryDetail at tag 0, matching the tag that
 * writeTo uses.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Collections;

/** Cmd 513 response: the game categories (MixedCategoryDetail). */
public final class GameCmdCategoryDetailRsp extends JceStruct {
    /**
     * Its one MixedCategoryDetail only gives the reader the entry type.
     */
    private static final ArrayList cache_categories = new ArrayList(Collections.singletonList(new MixedCategoryDetail()));

    public ArrayList categories = null;

    public GameCmdCategoryDetailRsp() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (categories != null) {
            os.write(categories, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // The raw cast leaves element checks to callers, which cast each entry to
        // MixedCategoryDetail.
        categories = (ArrayList) is.read(cache_categories, 0, false);
    }
}
