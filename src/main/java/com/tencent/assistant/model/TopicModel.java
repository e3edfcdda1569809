package com.tencent.assistant.model;

import java.util.List;

/**
 * One page-set of a list screen as an engine hands it out: its items, cards and paging markers
 * (cursor, cookie, version, revision). Each engine fills the parts it has.
 */
public class TopicModel {

    private long cursor;
    private long cookie;
    private long lastVersion;
    private long revision;
    private List topics;
    private List items;
    private List cardList;
    private List appList;

    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    public void setCookie(long cookie) {
        this.cookie = cookie;
    }

    public void setLastVersion(long lastVersion) {
        this.lastVersion = lastVersion;
    }

    public void setRevision(long revision) {
        this.revision = revision;
    }

    public void setTopics(List topics) {
        this.topics = topics;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public void setCardList(List cardList) {
        this.cardList = cardList;
    }

    public List getAppList() {
        return appList;
    }

    public void setAppList(List appList) {
        this.appList = appList;
    }
}
