package com.tencent.assistant.manager.smartcard;

import com.tencent.assistant.model.smartcard.StatRecord;

/**
 * 在后台线程把一条展示/点击记录存入数据库
 */
class SaveStatTask implements Runnable {

    final SmartCardManager manager;
    final StatRecord record;

    SaveStatTask(SmartCardManager m, StatRecord r) {
        manager = m;
        record = r;
    }

    @Override
    public void run() {
        manager.statDao.insert(record);
    }
}
