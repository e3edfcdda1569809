/*
 * Applies a config on a background thread. It replaces the in-memory config for its type when a
 * handler exists, and it is persisted through the manager even when no handler exists.
 */
package com.tencent.assistant.manager.smartcard;

import com.tencent.assistant.model.smartcard.ConfigEntry;

class SaveConfigTask implements Runnable
{
    final SmartCardManager manager;
    final ConfigEntry config;

    SaveConfigTask(SmartCardManager manager, ConfigEntry config)
    {
        this.manager = manager;
        this.config = config;
    }

    @Override
    public void run()
    {
        BaseHandler handler = (BaseHandler) manager.handlers.get(config.type);
        if (handler != null)
        {
            handler.registerConfig(config);
        }

        manager.saveConfig(config);
    }
}
