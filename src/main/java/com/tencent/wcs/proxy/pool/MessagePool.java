package com.tencent.wcs.proxy.pool;

import java.io.ByteArrayOutputStream;

/** Buffers in which each ProxyAgent keeps the data of its current session. */
public final class MessagePool extends ObjectPool<Void, ByteArrayOutputStream> {
    private static final MessagePool INSTANCE = new MessagePool();

    public static MessagePool getInstance() {
        return INSTANCE;
    }

    @Override
    protected ByteArrayOutputStream create(Void... params) {
        return new ByteArrayOutputStream();
    }
}
