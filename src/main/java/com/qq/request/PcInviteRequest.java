/*
 * Sends an invite for a PC as an HTTP GET through PcConnectionInfo.exchange on a worker thread,
 * decodes the JCE reply and posts the result to the main thread; start() queues run(), which does
 * all the work.
 */
package com.qq.request;

import android.content.Context;
import android.net.Uri;

import com.qq.AppService.AppService;
import com.qq.connection.PcConnectionInfo;
import com.qq.taf.jce.JceInputStream;
import com.tencent.assistant.utils.MainThreadHandler;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.wcs.jce.MInviteResponse;

/**
 * Invites a PC to link with this phone (deviceId), with an optional verification code; the PC's
 * reply reaches the callback on the main thread.
 */
public class PcInviteRequest implements Runnable {
    private final String pcGuid;
    private final String code;
    private final PcRequestCallback callback;

    public PcInviteRequest(Context context, String pcGuid, String code, PcRequestCallback callback) {
        this.pcGuid = pcGuid;
        this.code = code;
        this.callback = callback;
    }

    public void start() {
        TemporaryThreadManager.get().start(this);
    }

    @Override
    public void run() {
        MInviteResponse response = new MInviteResponse();
        try {
            // The code parameter is added only when non-null, and each value is URL-encoded, so a
            // guid "a b" goes out as "a%20b"; the null body makes exchange send a GET.
            byte[] data = PcConnectionInfo.exchange("invite?pc=" + Uri.encode(pcGuid) + "&device="
                    + Uri.encode(AppService.deviceId) + (code == null ? "" : "&code=" + Uri.encode(code)), null);
            response.readFrom(new JceInputStream(data));
        } catch (Exception e) {
            // Any failure here, whether network, a non-200 answer or decoding, becomes null, which
            // the callback receives as status 0 and error -1.
            response = null;
        }
        final MInviteResponse answer = response;
        MainThreadHandler.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onInviteResponse(answer == null ? 0 : 200, answer == null ? -1 : 0, answer);
            }
        });
    }
}
