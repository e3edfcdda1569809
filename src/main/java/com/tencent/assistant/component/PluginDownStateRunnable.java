package com.tencent.assistant.component;

import com.tencent.assistant.plugin.mgr.PluginManager;

/**
 * Starts the plugin shown on the button. The button's fields are read when run() executes.
 */
class PluginDownStateRunnable implements Runnable {

    final PluginDownStateButton button;

    PluginDownStateRunnable(PluginDownStateButton pluginDownStateButton) {
        this.button = pluginDownStateButton;
    }

    @Override
    public void run() {
        // The plugin is identified by both its package name and its version code.
        PluginManager.getInstance().startPlugin(this.button.context, this.button.pluginInfo.getPackageName(), this.button.pluginInfo.getVersion());
    }
}
