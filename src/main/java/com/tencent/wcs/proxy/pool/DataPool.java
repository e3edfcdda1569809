package com.tencent.wcs.proxy.pool;

import java.io.ByteArrayOutputStream;

/** Buffers in which LongConnection assembles each frame it sends. */
public final class DataPool extends ObjectPool<Void, ByteArrayOutputStream> {
    private static final DataPool INSTANCE = new DataPool();

    public static DataPool getInstance() {
        return INSTANCE;
    }

    @Override
    protected ByteArrayOutputStream create(Void... params) {
        return new ByteArrayOutputStream();
    }
}
