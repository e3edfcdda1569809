/*
 * A shared pool of SendPacket objects; LongConnection.send clears each one's body and returns it
 * after encoding.
 */
package com.tencent.wcs.proxy.pool;

import com.tencent.wcs.proxy.connection.SendPacket;

/** Packets that LongConnection sends. */
public final class SendPacketPool extends ObjectPool<Void, SendPacket> {
    private static final SendPacketPool INSTANCE = new SendPacketPool();

    public static SendPacketPool getInstance() {
        return INSTANCE;
    }

    @Override
    protected SendPacket create(Void... params) {
        return new SendPacket();
    }
}
