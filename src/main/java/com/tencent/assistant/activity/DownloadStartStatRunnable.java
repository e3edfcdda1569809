/*
 * When reporting is enabled, sends a statistics event with action code 900. It then starts the
 * given download. The event is posted before the download starts.
 */
package com.tencent.assistant.activity;

import android.text.TextUtils;

import com.tencent.assistant.download.DownloadActions;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.st.StatCodeMapper;
import com.tencent.assistant.st.StatisticsEvent;
import com.tencent.assistant.utils.MessageSender;

class DownloadStartStatRunnable implements Runnable {
    final DownloadActivity activity;
    final boolean reportEnabled;
    final DownloadInfo downloadInfo;

    DownloadStartStatRunnable(DownloadActivity owner, boolean enabled, DownloadInfo downInfo) {
        activity = owner;
        reportEnabled = enabled;
        downloadInfo = downInfo;
    }

    public void run() {
        if (reportEnabled) {
            // The third argument is the text "-1" and the last is empty. The app id is set only
            // when a download is given, and via, uin and host version code only when non-empty.
            StatisticsEvent event_ = new StatisticsEvent(activity.getStatPageId(), activity.getStatSource(), "-1", 900, "");
            if (downloadInfo != null) {
                event_.appId = downloadInfo.appId;
            }
            if (!TextUtils.isEmpty(activity.via)) {
                event_.via = activity.via;
            }
            if (!TextUtils.isEmpty(activity.uin)) {
                event_.uin = activity.uin;
            }
            if (!TextUtils.isEmpty(activity.hostVersionCode)) {
                event_.hostVersionCode = activity.hostVersionCode;
            }
            // The event is flagged reportImmediately and posted as a MSG_STATISTICS message, not
            // reported directly here.
            event_.reportImmediately = true;
            MessageSender.send(StatCodeMapper.MSG_STATISTICS, event_);
        }
        // With a null download, the event is still sent if reporting is on, but no download
        // starts.
        if (downloadInfo != null) {
            DownloadActions.startDownload(downloadInfo);
        }
    }
}
