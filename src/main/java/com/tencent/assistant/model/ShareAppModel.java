package com.tencent.assistant.model;

import com.tencent.assistant.protocol.jce.AppSimpleDetail;

/**
 * A shared app. ShareEngine builds the share's title and description from it: customDescription,
 * when set, replaces the one made of label, size, downloads and rating. actionFlag and params go
 * into the share link.
 */
public class ShareAppModel extends ShareModel {

    public long appId;
    public String appName;
    public String category;
    public long downloadCount;
    public double averageRating;
    public long fileSize;
    public int actionFlag;
    public String params;
    public String customDescription;
    public String label;

    /** The app of a detail answer: id, name, icon and size. */
    public static ShareAppModel from(AppSimpleDetail info) {
        ShareAppModel model = new ShareAppModel();
        model.appId = info.appId;
        model.appName = info.appName;
        model.iconUrl = info.iconUrl;
        model.fileSize = info.fileSize;
        return model;
    }
}
