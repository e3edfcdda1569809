package com.tencent.assistant.manager;

import com.tencent.assistant.db.JceCache;

/**
 * The app's one ResponseCache, as a singleton. reset() drops the cached list pages (every grouped
 * key) after the user changes; single responses and configs stay.
 */
public class ServerConfigManager extends ResponseCache {

    private static ServerConfigManager instance;

    private ServerConfigManager() {
    }

    public static synchronized ServerConfigManager getInstance() {
        if (instance == null) {
            instance = new ServerConfigManager();
        }
        return instance;
    }

    public void reset() {
        JceCache.clearAllGroups();
    }
}
