package com.tencent.assistant.module;

import com.tencent.assistant.model.AppDetailModel;

/**
 * What a detail request gives back at once: the request number, and this app's details if already fetched during
 * this run (null otherwise).
 */
public class AppDetailResult {

    public final int seq;
    public final AppDetailModel appDetail;

    public AppDetailResult(int seq, AppDetailModel appDetail) {
        this.seq = seq;
        this.appDetail = appDetail;
    }
}
