package com.tencent.wcs.proxy.pool;

/** Read buffers of LongConnection for frames up to SIZE bytes. */
public final class BufferPool extends ObjectPool<Void, byte[]> {
    public static final int SIZE = 8192;
    private static final BufferPool INSTANCE = new BufferPool();

    public static BufferPool getInstance() {
        return INSTANCE;
    }

    @Override
    protected byte[] create(Void... params) {
        return new byte[SIZE];
    }
}
