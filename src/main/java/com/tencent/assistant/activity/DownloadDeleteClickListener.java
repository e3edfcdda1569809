/*
 * Runs when the popup's delete item is tapped. It closes the popup, looks up the download by the
 * ticket stored as popup data, reports the tap, and starts the deletion on a background thread.
 */
package com.tencent.assistant.activity;

import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.manager.DownloadManager;
import com.tencent.assistant.st.StatCodeMapper;
import com.tencent.assistant.utils.TemporaryThreadManager;

import java.util.HashMap;
import java.util.Map;

class DownloadDeleteClickListener implements View.OnClickListener {
    final DownloadActivity activity;

    DownloadDeleteClickListener(DownloadActivity owner) {
        activity = owner;
    }

    public void onClick(View v) {
        activity.popupWindow.dismiss();
        // The popup data is cast to String, which is the ticket set when the popup opened. A null
        // result is handled below.
        DownloadInfo downInfo = DownloadManager.getInstance().getDownloadInfo((String) activity.popupWindow.getPopupData());
        Map<String, String> reportMap = new HashMap();
        if (downInfo != null) {
            reportMap.put("tma_st_appid", Long.toString(downInfo.appId));
        }
        if (!TextUtils.isEmpty(activity.via)) {
            reportMap.put("tma_st_via", activity.via);
        }
        if (!TextUtils.isEmpty(activity.uin)) {
            reportMap.put("tma_st_uin", activity.uin);
        }
        if (!TextUtils.isEmpty(activity.hostVersionCode)) {
            reportMap.put("tma_st_host_versioncode", activity.hostVersionCode);
        }
        // Reported with action code 1203 and the position saved when the popup opened. The report
        // is sent even when no download was found.
        StatCodeMapper.getInstance().report(activity.getStatPageId(), activity.getStatSource(), activity.popupWindow.statPosition, 1203, (byte) 1, reportMap);
        // Deletion runs off the UI thread and only when the lookup found a download.
        if (downInfo != null) {
            TemporaryThreadManager.get().start(new DownloadDeleteRunnable(this, downInfo));
        }
    }
}
