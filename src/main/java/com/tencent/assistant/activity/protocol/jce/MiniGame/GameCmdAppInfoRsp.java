/*
 * Decodes the cmd 512 reply as one JCE map at tag 0, keyed by package name, with each value a
 * GameAppInfo holding its card.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Cmd 512 response: package name to GameAppInfo. */
public final class GameCmdAppInfoRsp extends JceStruct {
    /**
     * The single entry gives the reader the key and value types, string and GameAppInfo; it holds
     * no real package.
     */
    private static final HashMap cache_appInfoMap = new HashMap(Collections.singletonMap("", new GameAppInfo()));

    public Map appInfoMap = null;

    public GameCmdAppInfoRsp() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (appInfoMap != null) {
            os.write(appInfoMap, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        appInfoMap = (Map) is.read(cache_appInfoMap, 0, false);
    }
}
