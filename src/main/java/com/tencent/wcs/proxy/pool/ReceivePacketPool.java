/*
 * A shared pool of Packet objects for received frames: obtain reuses a recycled one or makes a new
 * one, and at most 32 are kept.
 */
package com.tencent.wcs.proxy.pool;

import com.tencent.wcs.proxy.connection.Packet;

/** Packets that LongConnection reads; WirelessProxyService recycles them after dispatch. */
public final class ReceivePacketPool extends ObjectPool<Void, Packet> {
    private static final ReceivePacketPool INSTANCE = new ReceivePacketPool();

    public static ReceivePacketPool getInstance() {
        return INSTANCE;
    }

    @Override
    protected Packet create(Void... params) {
        return new Packet();
    }
}
