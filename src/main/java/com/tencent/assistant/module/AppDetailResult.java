package com.tencent.assistant.module;

import com.tencent.assistant.model.AppDetailModel;

/**
 * 发出一个详情请求后马上得到的：请求号，和本次运行里已经拿到过的这个应用的详情（没有时为 null）
 */
public class AppDetailResult {

    public final int seq;
    public final AppDetailModel appDetail;

    public AppDetailResult(int seq, AppDetailModel appDetail) {
        this.seq = seq;
        this.appDetail = appDetail;
    }
}
