// Stand-in: the WeChat SDK can't be had here; only the member ShareEngine uses. Sharing to WeChat goes by the SEND
// intent that ShareEngine builds; its SDK path is never reached.
package com.tencent.mm.sdk.modelmsg;

/** A message for WeChat; thumbData is its PNG thumbnail. */
public class WXMediaMessage {

    public byte[] thumbData;
}
