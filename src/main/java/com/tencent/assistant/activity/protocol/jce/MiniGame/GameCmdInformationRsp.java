/*
 * Holds one news reply page: readFrom decodes informationList at tag 0 into GameInformation
 * entries via the cache template, then pageCount at tag 1.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Collections;

/** Cmd 507 response: one page of game news (GameInformation) and the page count. */
public final class GameCmdInformationRsp extends JceStruct {
    /**
     * The single GameInformation is only the template that fixes each decoded entry's type; it is
     * static and shared.
     */
    private static final ArrayList cache_informationList = new ArrayList(Collections.singletonList(new GameInformation()));

    public ArrayList informationList = null;
    public int pageCount = 0;

    public GameCmdInformationRsp() {
    }

    public ArrayList getInformationList() {
        return informationList;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // A null list is skipped on write, matching the optional read of tag 0.
        if (informationList != null) {
            os.write(informationList, 0);
        }
        os.write(pageCount, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        informationList = (ArrayList) is.read(cache_informationList, 0, false);
        pageCount = is.read(pageCount, 1, false);
    }
}
