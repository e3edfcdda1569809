package com.tencent.assistant.model;

/**
 * A shared page: title, summary and the link it opens.
 */
public class ShareBaseModel extends ShareModel {

    public String title;
    public String summary;
    public String targetUrl;
}
