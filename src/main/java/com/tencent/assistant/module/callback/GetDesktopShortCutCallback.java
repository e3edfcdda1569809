package com.tencent.assistant.module.callback;

import java.util.ArrayList;

/**
 * Receives the desktop shortcut list fetched by DesktopShortCutEngine.
 */
public abstract class GetDesktopShortCutCallback implements EventListener {

    /**
     * @param seq  the request number
     * @param ret  0 on success, otherwise the server's ret or the request's error code
     * @param list the shortcuts from the server (protocol.jce.DesktopShortCut), null on failure
     */
    public abstract void onGetShortCutsFinish(int seq, int ret, ArrayList list);
}
