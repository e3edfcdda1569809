package com.tencent.wcs.proxy.connection;

public interface PacketListener {
    void onPacket(Packet packet);

    /** The connection was lost or reset while in use. */
    void onConnectionReset();
}
