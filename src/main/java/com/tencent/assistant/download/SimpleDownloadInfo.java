package com.tencent.assistant.download;

import com.tencent.assistant.AppConst;

/**
 * 下载记录的状态、界面类型和进度的类型，以及按状态算进度的方法
 */
public class SimpleDownloadInfo {

    /**
     * 下载任务的状态：COMPLETE 为字节已下完，SUCC 为下载成功、文件可用
     */
    public enum DownloadState {
        INIT, QUEUING, DOWNLOADING, PAUSED, FAIL, COMPLETE, SUCC, INSTALLING, INSTALLED, ILLEGAL
    }

    /**
     * 下载从哪里来：NORMAL 为用户点的下载，其余为后台预下载
     */
    public enum UIType {
        NORMAL, WISE_APP_UPDATE, WISE_SELF_UPDAET, WISE_NEW_DOWNLOAD, PLUGIN_PREDOWNLOAD
    }

    /**
     * 下载器最近报告的进度
     */
    public static class ProgressInfo {
        /** 百分比，0 到 100 */
        public int progress;
    }

    /**
     * 记录自己的状态就是界面要的状态时为 true，这时用记录里下载器报告的进度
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
     * 已下字节占总字节的百分比，0 到 100；总字节未知时为 0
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
