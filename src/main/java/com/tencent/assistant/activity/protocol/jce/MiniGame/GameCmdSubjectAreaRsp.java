/*
 * Holds one page of subjects: readFrom decodes subjects at tag 0 into GameSubjectItemInfo entries
 * via the shared cache template, then pageCount at tag 1; writeTo skips a null list.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Collections;

/** Cmd 503 response: one page of subjects (GameSubjectItemInfo) and the page count. */
public final class GameCmdSubjectAreaRsp extends JceStruct {
    /**
     * The one GameSubjectItemInfo only sets the element type for decoding.
     */
    private static final ArrayList cache_subjects = new ArrayList(Collections.singletonList(new GameSubjectItemInfo()));

    public ArrayList subjects = null;
    public int pageCount = 0;

    public GameCmdSubjectAreaRsp() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (subjects != null) {
            os.write(subjects, 0);
        }
        os.write(pageCount, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        subjects = (ArrayList) is.read(cache_subjects, 0, false);
        pageCount = is.read(pageCount, 1, false);
    }
}
