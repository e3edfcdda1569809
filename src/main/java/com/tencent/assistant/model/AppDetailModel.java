package com.tencent.assistant.model;

import com.tencent.assistant.protocol.jce.AppDetailWithComment;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;

/**
 * One app's details: the app info from the server and its APK.
 */
public class AppDetailModel {

    public AppDetailWithComment detailWithComment;

    public AppDetailModel(AppDetailWithComment detailWithComment) {
        this.detailWithComment = detailWithComment;
    }

    /** App info (name, icon, version, size, description, category, download URL). */
    public AppSimpleDetail getAppInfo() {
        return detailWithComment.appDetail.appInfo;
    }
}
