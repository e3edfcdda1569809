/*
 * A lazily created singleton that queues background tasks on a fixed pool of three threads. Tasks
 * beyond three wait in the pool's queue.
 */
package com.tencent.assistant.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs temporary background tasks in a small thread pool.
 */
public class TemporaryThreadManager {

    private static TemporaryThreadManager sInstance;

    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    private TemporaryThreadManager() {
    }

    public static synchronized TemporaryThreadManager get() {
        if (sInstance == null) {
            sInstance = new TemporaryThreadManager();
        }
        return sInstance;
    }

    /**
     * Returns at once; the task runs later on a pool thread.
     */
    public void start(Runnable task) {
        executor.execute(task);
    }
}
