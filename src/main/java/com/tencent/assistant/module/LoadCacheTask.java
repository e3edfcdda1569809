/*
 * Runs the manager's loadCache on whichever thread starts it, as refresh does.
 */
package com.tencent.assistant.module;

class LoadCacheTask implements Runnable {
    final HotWordsManager manager;

    LoadCacheTask(HotWordsManager hotWordsManager) {
        this.manager = hotWordsManager;
    }

    @Override
    public void run() {
        this.manager.loadCache();
    }
}
