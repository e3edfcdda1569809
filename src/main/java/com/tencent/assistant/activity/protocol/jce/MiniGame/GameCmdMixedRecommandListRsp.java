/*
 * Holds one feed reply page: readFrom decodes recommandList at tag 0 into MixedRecommandItem
 * entries, whose type and data still need MiniGameProtocol.decodeItem, then pageCount at tag 1.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Collections;

/** Cmd 510 response: one page of feed items (MixedRecommandItem) and the page count. */
public final class GameCmdMixedRecommandListRsp extends JceStruct {
    /**
     * One MixedRecommandItem serves as the element template for the list read; it is shared across
     * instances.
     */
    private static final ArrayList cache_recommandList = new ArrayList(Collections.singletonList(new MixedRecommandItem()));

    public ArrayList recommandList = null;
    public int pageCount = 0;

    public GameCmdMixedRecommandListRsp() {
    }

    public ArrayList getRecommandList() {
        return recommandList;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // A null list is not written; tag 0 is read as optional.
        if (recommandList != null) {
            os.write(recommandList, 0);
        }
        os.write(pageCount, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        recommandList = (ArrayList) is.read(cache_recommandList, 0, false);
        pageCount = is.read(pageCount, 1, false);
    }
}
