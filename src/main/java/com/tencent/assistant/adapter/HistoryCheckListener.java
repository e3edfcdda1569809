package com.tencent.assistant.adapter;

import com.tencent.assistant.localres.model.LocalApkInfo;

/**
 * 旧版本安装包一行的勾选框：同 AppCheckListener
 */
class HistoryCheckListener extends AppCheckListener {

    HistoryCheckListener(LocalApkExpandAdapter adapter, HistoryHolder holder, LocalApkInfo apkInfo, String slotId) {
        super(adapter, holder.checkBox, apkInfo, slotId);
    }
}
