package com.tencent.assistant.model;

/**
 * What is shared: an app (ShareAppModel) or a page (ShareBaseModel), with its icon and picture.
 */
public abstract class ShareModel {

    public String iconUrl;
    public String imageUrl;
}
