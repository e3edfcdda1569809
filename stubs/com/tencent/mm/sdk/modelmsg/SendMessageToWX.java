// Stand-in: the WeChat SDK can't be had here; only the members ShareEngine uses. Sharing to WeChat goes by the SEND
// intent that ShareEngine builds; its SDK path is never reached.
package com.tencent.mm.sdk.modelmsg;

/** Sending a message to WeChat. */
public class SendMessageToWX {

    /** One send: its transaction id, the message and the scene (0 chat, 1 timeline). */
    public static class Req {

        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}
