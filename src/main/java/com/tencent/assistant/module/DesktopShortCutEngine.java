package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.callback.AppEvent;
import com.tencent.assistant.module.callback.GetDesktopShortCutCallback;
import com.tencent.assistant.protocol.jce.GetDesktopShortcutRequest;
import com.tencent.assistant.protocol.jce.GetDesktopShortcutResponse;

import java.util.ArrayList;

/**
 * Asks the server for the desktop shortcuts to create (GetDesktopShortcutRequest); the result goes to the registered
 * GetDesktopShortCutCallback on the main thread.
 */
public class DesktopShortCutEngine extends BaseCallbackEngine {

    /** Sends the request and returns the request id. */
    public int getShortCuts() {
        return sendRequest(new GetDesktopShortcutRequest());
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        GetDesktopShortcutResponse rsp = (GetDesktopShortcutResponse) response;
        notifyFinish(seq, rsp.ret, rsp.getShortCutList());
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
        notifyFinish(seq, errorCode, null);
    }

    private void notifyFinish(final int seq, final int ret, final ArrayList list) {
        notifyListeners(new AppEvent() {
            @Override
            public void call(Object listener) {
                ((GetDesktopShortCutCallback) listener).onGetShortCutsFinish(seq, ret, list);
            }
        });
    }
}
