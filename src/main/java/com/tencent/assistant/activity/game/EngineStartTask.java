/*
 * Runnable that starts a PagedEngine's first-page load on whichever thread runs it, unless the
 * engine reports itself cancelled.
 */
package com.tencent.assistant.activity.game;

class EngineStartTask implements Runnable {
    
    final PagedEngine engine;
    
    EngineStartTask(final PagedEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        if (!engine.isCancelled()) {
            engine.loadFirstPage();
        }
    }
    
}
