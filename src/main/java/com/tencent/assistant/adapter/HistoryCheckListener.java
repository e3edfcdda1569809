package com.tencent.assistant.adapter;

import com.tencent.assistant.localres.model.LocalApkInfo;

/**
 * The checkbox of an old-version APK row: same as AppCheckListener.
 */
class HistoryCheckListener extends AppCheckListener {

    HistoryCheckListener(LocalApkExpandAdapter adapter, HistoryHolder holder, LocalApkInfo apkInfo, String slotId) {
        super(adapter, holder.checkBox, apkInfo, slotId);
    }
}
