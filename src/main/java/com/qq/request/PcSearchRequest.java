/*
 * Fetches the "search" path from the PC address on a worker thread, decodes the JCE reply into a
 * PingPCSResponse, and hands it to the listener on the main thread.
 */
package com.qq.request;

import android.content.Context;

import com.qq.connection.PcConnectionInfo;
import com.qq.taf.jce.JceInputStream;
import com.tencent.assistant.utils.MainThreadHandler;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.wcs.jce.PingPCSResponse;

/** Asks the PC address for the online PCs; the answer reaches the listener on the main thread. */
public class PcSearchRequest implements Runnable {
    private final PcRequestListener listener;

    public PcSearchRequest(Context context, PcRequestListener listener) {
        this.listener = listener;
    }

    public void start() {
        TemporaryThreadManager.get().start(this);
    }

    @Override
    public void run() {
        PingPCSResponse response = new PingPCSResponse();
        try {
            // exchange throws on any non-200 answer, so bytes that reach readFrom came with HTTP
            // 200.
            response.readFrom(new JceInputStream(PcConnectionInfo.exchange("search", null)));
        } catch (Exception e) {
            response = null;
        }
        final PingPCSResponse answer = response;
        MainThreadHandler.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // Success always reports 200 and 0; a null answer reports 0 and -1.
                listener.onPingResponse(answer == null ? 0 : 200, answer == null ? -1 : 0, answer);
            }
        });
    }
}
