package com.tencent.assistant.component;

import com.tencent.assistant.plugin.mgr.PluginManager;

/**
 * Starts the installed plugin shown on the button when the plugin list does not have it. The
 * button's fields are read when run() executes.
 */
class UnlistedPluginStartRunnable implements Runnable {

    final PluginDownStateButton button;

    UnlistedPluginStartRunnable(PluginDownStateButton pluginDownStateButton) {
        this.button = pluginDownStateButton;
    }

    @Override
    public void run() {
        // The plugin is identified by both its package name and its version code.
        PluginManager.getInstance().startPlugin(this.button.context, this.button.pluginInfo.getPackageName(), this.button.pluginInfo.getVersion());
    }
}
