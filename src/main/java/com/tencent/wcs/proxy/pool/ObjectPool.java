package com.tencent.wcs.proxy.pool;

import java.util.concurrent.ConcurrentLinkedQueue;

/** A free list of reusable objects; obtain makes a new one with create when it is empty. */
public abstract class ObjectPool<P, T> {
    private final ConcurrentLinkedQueue<T> free = new ConcurrentLinkedQueue<T>();

    protected abstract T create(P... params);

    public T obtain(P... params) {
        T item = free.poll();
        return item != null ? item : create(params);
    }

    /** Null is ignored; at most 32 objects are kept. */
    public void recycle(T item) {
        if (item != null && free.size() < 32) {
            free.offer(item);
        }
    }

    public void clear() {
        free.clear();
    }
}
