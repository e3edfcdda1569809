package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Collections;

/** Cmd 501 response: one page of a subject's games (GameAppInfo), the page count and the subject header texts. */
public final class GameCmdSubjectRsp extends JceStruct {
    private static final ArrayList cache_items = new ArrayList(Collections.singletonList(new GameAppInfo()));

    public ArrayList items = null;
    public int pageCount = 0;
    /** Subject header; shown as the header image URL. */
    public String title = "";
    /** Subject header text. */
    public String subtitle = "";

    public GameCmdSubjectRsp() {
    }

    public ArrayList getItems() {
        return items;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (items != null) {
            os.write(items, 0);
        }
        os.write(pageCount, 1);
        if (title != null) {
            os.write(title, 2);
        }
        if (subtitle != null) {
            os.write(subtitle, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        items = (ArrayList) is.read(cache_items, 0, false);
        pageCount = is.read(pageCount, 1, false);
        title = is.read(title, 2, false);
        subtitle = is.read(subtitle, 3, false);
    }
}
