package com.tencent.assistant.component;

import com.tencent.assistant.plugin.mgr.PluginManager;

/**
 * Starts the plugin described by the owning listener's button once its installed version is
 * current. The button's context and plugin info are read when run() executes, not when the
 * runnable is built.
 */
class CurrentPluginStartRunnable implements Runnable {

    final PluginDownClickListener owner;

    CurrentPluginStartRunnable(PluginDownClickListener pluginDownClickListener) {
        this.owner = pluginDownClickListener;
    }

    @Override
    public void run() {
        // The plugin is identified by both its package name and its version code.
        PluginManager.getInstance().startPlugin(this.owner.button.context, this.owner.button.pluginInfo.getPackageName(), this.owner.button.pluginInfo.getVersion());
    }
}
