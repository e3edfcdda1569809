package com.tencent.assistant.manager.smartcard;

import com.tencent.assistant.model.smartcard.ConfigEntry;

class SaveConfigTask implements Runnable
{
    final SmartCardManager handler;
    final ConfigEntry config;

    SaveConfigTask(SmartCardManager h, ConfigEntry c)
    {
        handler = h;
        config = c;
    }

    @Override
    public void run()
    {
        // Runs on a worker thread. Registers the config if a handler exists, and saves it either
        // way.
        BaseHandler handler = (BaseHandler) this.handler.handlers.get(config.type);
        if (handler != null)
        {
            handler.registerConfig(config);
        }

        this.handler.saveConfig(config);
    }
}
