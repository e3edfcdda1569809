package com.tencent.assistant.module;

/**
 * The current search session: the screen that starts a search records the session id, and stat reports carry it (""
 * when there is no search).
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

    /** Id of the current search session; "" when there is none. */
    public String getSearchPreId() {
        return searchPreId;
    }

    /** Records the session id when a search starts; null is recorded as "". */
    public void setSearchPreId(String searchPreId) {
        this.searchPreId = searchPreId == null ? "" : searchPreId;
    }
}
