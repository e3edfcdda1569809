/*
 * Mutable holder for one subject, filled one field at a time through setters with no checks; any
 * field left unset stays null or 0.
 */
package com.tencent.assistant.model;

/**
 * A subject (app group) as described by the server's AppGroup: id, texts, type, show type and
 * banner.
 */
public class AppGroupInfo {

    private String id;
    private String name;
    private String description;
    private int type;
    private int showType;
    private String bannerUrl;
    private String extraData;

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Null until setName is called.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }
}
