/*
 * Sends an app report request and turns its outcome into events for ReportAppListener: a reply
 * becomes a ReportAppCallback and a failure becomes a ReportAppFailedCallback.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.protocol.jce.ReportAppRequest;
import com.tencent.assistant.protocol.jce.ReportAppResponse;

public class ReportAppEngine extends BaseEngine {
    public int sendReport(long appId, long apkId, byte[] data, String extra) {
        ReportAppRequest reportAppRequest = new ReportAppRequest();
        reportAppRequest.appId = appId;
        reportAppRequest.apkId = apkId;
        reportAppRequest.data = data;
        reportAppRequest.extra = extra;
        // Returns the seq from sendRequest, which listeners later receive so they can match the
        // outcome to this call.
        return sendRequest(reportAppRequest);
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        // The ids are read back from the request object, not from the response.
        ReportAppRequest reportAppRequest = (ReportAppRequest) request;
        long appId = reportAppRequest.appId;
        long apkId = reportAppRequest.apkId;
        ReportAppResponse reportAppResponse = (ReportAppResponse) response;
        notifyListeners(new ReportAppCallback(this, seq, reportAppResponse, appId, apkId));
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
        notifyListeners(new ReportAppFailedCallback(this, seq, errorCode));
    }
}
