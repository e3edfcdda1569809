/*
 * On a local data update notice, asks HotWordsManager for a new response when the version
 * SettingsManager holds under key 13 differs from the loaded one.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.utils.XLog;

class LocalDataUpdateListener extends NotifyListenerAdapter {
    final HotWordsManager manager;

    LocalDataUpdateListener(HotWordsManager manager) {
        this.manager = manager;
    }

    @Override
    public void onUpdated() {
        long localVersion = SettingsManager.getInstance().getVersion((byte) 13);
        XLog.d("hotwords", "***************** onLocalDataHasUpdate, version=" + this.manager.version + " localVersion=" + localVersion);
        // -1 on either side means unknown, so nothing is requested before the first load.
        if (localVersion != -1 && this.manager.version != -1 && this.manager.version != localVersion) {
            this.manager.requestHotWords(localVersion);
        }
    }
}
