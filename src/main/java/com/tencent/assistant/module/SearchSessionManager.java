package com.tencent.assistant.module;

/**
 * 当前搜索会话：发起搜索的界面记下会话号，统计上报时带上（没有搜索时为 ""）
 */
public class SearchSessionManager {

    private static SearchSessionManager instance;

    private String searchPreId = "";

    private SearchSessionManager() {
    }

    public static synchronized SearchSessionManager getInstance() {
        if (instance == null) {
            instance = new SearchSessionManager();
        }
        return instance;
    }

    /** 当前搜索会话的编号，没有时为 "" */
    public String getSearchPreId() {
        return searchPreId;
    }

    /** 发起搜索时记下会话编号；null 记为 "" */
    public void setSearchPreId(String searchPreId) {
        this.searchPreId = searchPreId == null ? "" : searchPreId;
    }
}
