package com.tencent.assistant.manager;

import java.util.List;

/**
 * Runnable that hands the given list to PluginDownloadManager.postList for the given manager.
 */
class PluginListPostTask implements Runnable {
    final PluginDownloadManager manager;
    final List              plugins;

    PluginListPostTask(final PluginDownloadManager manager, List plugins) {
        this.manager = manager;
        this.plugins = plugins;
    }

    @Override
    public void run() {
        PluginDownloadManager.postList(manager, plugins);
    }
}
