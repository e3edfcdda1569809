package com.tencent.assistant.manager;

import com.tencent.assistant.module.PluginListManager;

import java.util.List;

/**
 * Same steps as LocalListLoadTask: refresh when the list is null or empty, otherwise post the
 * current list.
 */
class LocalListReloadTask implements Runnable {
    final DownloadManagerHolder manager;
    
    LocalListReloadTask(final DownloadManagerHolder manager){
        this.manager = manager;
    }
    
    @Override
    public void run() {
        List list = PluginListManager.getInstance().getPlugins();
        if (list == null || list.size() == 0
                ) {
        	PluginListManager.getInstance().refreshPlugins(0L);
        }else{
        	DownloadManagerHolder.postList(manager, list);
        }
        
    }
}
