/*
 * Success event for ReportAppEngine: holds the seq, the response, and the app and apk ids copied
 * from the request, and hands them to each ReportAppListener through onReportFinished.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.AppEvent;
import com.tencent.assistant.module.listener.ReportAppListener;
import com.tencent.assistant.protocol.jce.ReportAppResponse;

class ReportAppCallback implements AppEvent {
    final ReportAppEngine engine;
    final long appId;
    final long apkId;
    final int seq;
    final ReportAppResponse response;

    ReportAppCallback(ReportAppEngine reportAppEngine, int seq, ReportAppResponse reportAppResponse, long appId, long apkId) {
        this.engine = reportAppEngine;
        this.seq = seq;
        this.response = reportAppResponse;
        this.appId = appId;
        this.apkId = apkId;
    }

    @Override
    public void handleResult(Object listener) {
        notifyReport((ReportAppListener) listener);
    }

    public void notifyReport(ReportAppListener listener) {
        // The response's result fills the code slot that ReportAppFailedCallback fills with the
        // error code; the response must be non-null here.
        listener.onReportFinished(this.seq, this.response.result, this.appId, this.apkId);
    }
}
