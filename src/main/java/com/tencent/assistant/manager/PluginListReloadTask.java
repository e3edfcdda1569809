package com.tencent.assistant.manager;

import com.tencent.assistant.module.PluginListManager;

import java.util.List;

/**
 * Same steps as PluginListLoadTask: refresh when the list is null or empty, otherwise post the
 * current list.
 */
class PluginListReloadTask implements Runnable {
    final PluginDownloadManager manager;
    
    PluginListReloadTask(final PluginDownloadManager manager){
        this.manager = manager;
    }
    
    @Override
    public void run() {
        List list = PluginListManager.getInstance().getPlugins();
        if (list == null || list.size() == 0
                ) {
        	PluginListManager.getInstance().refreshPlugins(0L);
        }else{
        	PluginDownloadManager.postList(manager, list);
        }
        
    }
}
