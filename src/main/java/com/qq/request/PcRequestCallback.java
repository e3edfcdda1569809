package com.qq.request;

import com.tencent.wcs.jce.MInviteResponse;

/** Answer to a PC invite: HTTP status (0 when unreachable), error code, and the PC's reply or null. */
public interface PcRequestCallback {
    void onInviteResponse(int status, int errorCode, MInviteResponse response);
}
