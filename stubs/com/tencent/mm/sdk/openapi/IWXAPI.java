// Stand-in: the WeChat SDK can't be had here; only the member ShareEngine uses. Nothing here implements it: ShareEngine's
// field of this type is never set, and sharing to WeChat goes by the SEND intent that ShareEngine builds.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

/** The app's link to WeChat. */
public interface IWXAPI {

    void sendReq(SendMessageToWX.Req req);
}
