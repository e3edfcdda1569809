package com.tencent.assistant.model;

import com.tencent.assistant.protocol.jce.AppDetailWithComment;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;

/**
 * 一个应用的详情：服务器给的应用信息和它的安装包
 */
public class AppDetailModel {

    public AppDetailWithComment detailWithComment;

    public AppDetailModel(AppDetailWithComment detailWithComment) {
        this.detailWithComment = detailWithComment;
    }

    /** 应用信息（名字、图标、版本、大小、说明、分类、下载地址） */
    public AppSimpleDetail getAppInfo() {
        return detailWithComment.appDetail.appInfo;
    }
}
