/*
 * Reads the plugin list from PluginListManager. A null or empty list triggers refreshPlugins(0L)
 * and nothing is posted from here; otherwise the list goes to PluginDownloadManager.postList with
 * the owning manager.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.module.PluginListManager;

import java.util.List;

class PluginListLoadTask implements Runnable {
    final PluginDownloadManager manager;
    
    PluginListLoadTask(final PluginDownloadManager manager){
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
