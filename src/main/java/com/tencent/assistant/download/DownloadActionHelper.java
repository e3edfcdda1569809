package com.tencent.assistant.download;

/**
 * The names used by app buttons in game web pages, all forwarded to DownloadActions.
 */
public class DownloadActionHelper {

    public static void startDownload(DownloadInfo info) { DownloadActions.startDownload(info); }
    public static void pauseDownload(String ticket) { DownloadActions.pauseDownload(ticket); }
    public static void resumeDownload(DownloadInfo info) { DownloadActions.resumeDownload(info); }
    public static void installApp(DownloadInfo info) { DownloadActions.installApk(info); }
    public static void openApp(DownloadInfo info) { DownloadActions.openApp(info); }
}
