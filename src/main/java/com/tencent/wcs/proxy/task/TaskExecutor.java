/*
 * A single shared ScheduledThreadPoolExecutor sits behind execute and schedule.
 */
package com.tencent.wcs.proxy.task;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The worker threads ("wcs-task") on which the proxy connects, stops, retries and beats. */
public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    /**
     * A ScheduledThreadPoolExecutor never grows beyond its core size, so at most four tasks run at
     * once.
     */
    private final ScheduledThreadPoolExecutor pool = new ScheduledThreadPoolExecutor(4, r -> {
        Thread thread = new Thread(r, "wcs-task");
        // Daemon threads do not keep the process alive.
        thread.setDaemon(true);
        return thread;
    });

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        pool.execute(task);
    }

    public ScheduledFuture<?> schedule(Runnable task, long delay, TimeUnit unit) {
        return pool.schedule(task, delay, unit);
    }
}
