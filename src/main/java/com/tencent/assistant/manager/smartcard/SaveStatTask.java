package com.tencent.assistant.manager.smartcard;

import com.tencent.assistant.model.smartcard.StatRecord;

/**
 * Saves one impression/click record to the database on a background thread.
 */
class SaveStatTask implements Runnable {

    final SmartCardManager manager;
    final StatRecord record;

    SaveStatTask(SmartCardManager manager, StatRecord record) {
        this.manager = manager;
        this.record = record;
    }

    @Override
    public void run() {
        manager.statDao.insert(record);
    }
}
