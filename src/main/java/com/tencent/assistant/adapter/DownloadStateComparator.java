/*
 * Orders download tasks so a DOWNLOADED task sorts before a task in any other state, and otherwise
 * puts the newer createTime first.
 */
package com.tencent.assistant.adapter;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.module.AppStateHelper;

import java.util.Comparator;

public class DownloadStateComparator implements Comparator {
    public int compareTasks(DownloadInfo downloadInfo, DownloadInfo downloadInfo2) {
        // Starting at 1 covers the case where only the second task is DOWNLOADED.
        int i = 1;
        AppConst.AppState state = AppStateHelper.computeDownloadState(downloadInfo, true, true);
        AppConst.AppState state2 = AppStateHelper.computeDownloadState(downloadInfo2, true, true);
        if ((state != AppConst.AppState.DOWNLOADED && state2 != AppConst.AppState.DOWNLOADED) || state == state2) {
            // Arguments are swapped, so a larger createTime sorts earlier.
            i = Long.compare(downloadInfo2.createTime, downloadInfo.createTime);
        } else if (state == AppConst.AppState.DOWNLOADED) {
            i = -1;
        }
        return i;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return compareTasks((DownloadInfo) obj, (DownloadInfo) obj2);
    }
}
