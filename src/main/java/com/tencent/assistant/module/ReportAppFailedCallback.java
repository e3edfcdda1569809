/*
 * Failure event for ReportAppEngine, delivered to each ReportAppListener.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.AppEvent;
import com.tencent.assistant.module.listener.ReportAppListener;

class ReportAppFailedCallback implements AppEvent {
    final ReportAppEngine engine;
    final int seq;
    final int errorCode;

    ReportAppFailedCallback(ReportAppEngine reportAppEngine, int seq, int errorCode) {
        this.engine = reportAppEngine;
        this.seq = seq;
        this.errorCode = errorCode;
    }

    @Override
    public void handleResult(Object listener) {
        notifyFailed((ReportAppListener) listener);
    }

    public void notifyFailed(ReportAppListener listener) {
        // The error code takes the result slot, and -1 is passed for both ids on failure.
        listener.onReportFinished(this.seq, this.errorCode, -1L, -1L);
    }
}
