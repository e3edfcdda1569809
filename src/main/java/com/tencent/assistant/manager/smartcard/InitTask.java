/*
 * Runs the manager's startup on a background thread. Handlers are registered first because loading
 * configs and stats looks them up.
 */
package com.tencent.assistant.manager.smartcard;

class InitTask implements Runnable
{
    final SmartCardManager manager;

    InitTask(SmartCardManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void run()
    {
        manager.registerHandlers();
        manager.pruneStats();
        manager.loadConfigs();
        manager.loadStats();
    }
}
