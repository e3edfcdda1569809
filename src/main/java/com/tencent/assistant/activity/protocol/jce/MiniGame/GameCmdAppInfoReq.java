/*
 * Sends cmd 512's package names as a JCE string list at tag 0. When pkgNames is null, nothing is
 * written, which gives an empty request.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Collections;

/** Cmd 512 request: package names of the games to look up. */
public final class GameCmdAppInfoReq extends JceStruct {
    /**
     * One empty string marks the entries as strings for the reader.
     */
    private static final ArrayList cache_pkgNames = new ArrayList(Collections.singletonList(""));

    public ArrayList pkgNames = null;

    public GameCmdAppInfoReq() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (pkgNames != null) {
            os.write(pkgNames, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        pkgNames = (ArrayList) is.read(cache_pkgNames, 0, false);
    }
}
