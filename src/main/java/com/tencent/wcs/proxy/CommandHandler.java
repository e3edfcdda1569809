package com.tencent.wcs.proxy;

import com.tencent.wcs.proxy.connection.Packet;

/** Takes the packets of the commands it is registered for on WirelessProxyService. */
public interface CommandHandler {
    void onPacket(Packet packet);
}
