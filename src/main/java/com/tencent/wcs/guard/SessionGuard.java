package com.tencent.wcs.guard;

/** Lets the agent it guards take relay sessions while open; open until stop(). */
public class SessionGuard {
    private volatile boolean open = true;

    public void start() {
        open = true;
    }

    public void stop() {
        open = false;
    }

    public boolean isOpen() {
        return open;
    }
}
