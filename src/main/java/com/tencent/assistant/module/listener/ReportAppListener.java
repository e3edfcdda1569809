package com.tencent.assistant.module.listener;

/**
 * Receives the outcome of an app report; on failure result is the error code and both ids are -1.
 */
public interface ReportAppListener {

    void onReportFinished(int seq, int result, long appId, long apkId);
}
