package com.qq.request;

import com.tencent.wcs.jce.PingPCSResponse;

/** Answer to a PC search: HTTP status (0 when unreachable), error code, and the online PCs or null. */
public interface PcRequestListener {
    void onPingResponse(int status, int errorCode, PingPCSResponse response);
}
