package com.tencent.assistant.download;

import com.tencent.assistant.AppConst;

/**
 * The state, UI type and progress types of a download record, and methods that work out progress by state.
 */
public class SimpleDownloadInfo {

    /**
     * Download task state: COMPLETE when all bytes are in, SUCC when the download succeeded and the file is usable.
     */
    public enum DownloadState {
        INIT, QUEUING, DOWNLOADING, PAUSED, FAIL, COMPLETE, SUCC, INSTALLING, INSTALLED, ILLEGAL
    }

    /**
     * Where a download comes from: NORMAL is a download the user clicked, the rest are background pre-downloads.
     */
    public enum UIType {
        NORMAL, WISE_APP_UPDATE, WISE_SELF_UPDAET, WISE_NEW_DOWNLOAD, PLUGIN_PREDOWNLOAD
    }

    /**
     * The progress the downloader last reported.
     */
    public static class ProgressInfo {
        /** Percentage, 0 to 100. */
        public int progress;
    }

    /**
     * True when the record's own state is the one the UI wants; the downloader's progress in the record is then used.
     */
    public static boolean isStateMatch(DownloadInfo info, AppConst.AppState state) {
        if (info == null || info.downloadState == null || state == null) {
            return false;
        }
        switch (info.downloadState) {
            case QUEUING:
                return state == AppConst.AppState.QUEUING;
            case DOWNLOADING:
            case COMPLETE:
                return state == AppConst.AppState.DOWNLOADING;
            case PAUSED:
                return state == AppConst.AppState.PAUSED;
            case FAIL:
                return state == AppConst.AppState.FAIL;
            case SUCC:
                return state == AppConst.AppState.DOWNLOADED;
            case INSTALLING:
                return state == AppConst.AppState.INSTALLING;
            case INSTALLED:
                return state == AppConst.AppState.INSTALLED;
            default:
                return false;
        }
    }

    /**
     * Downloaded bytes as a percentage of total bytes, 0 to 100; 0 when the total is unknown.
     */
    public static int getProgress(DownloadInfo info) {
        if (info == null || info.totalSize <= 0 || info.downloadedSize <= 0) {
            return 0;
        }
        if (info.downloadedSize >= info.totalSize) {
            return 100;
        }
        return (int) (info.downloadedSize * 100 / info.totalSize);
    }
}
