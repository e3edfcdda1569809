package com.tencent.assistant.config;

import com.tencent.assistant.SettingsManager;

/**
 * Web page addresses opened in the built-in browser, all on the app's server.
 */
public class BrowserUrls {

    /** The web home page. */
    public static String getDefaultUrl() {
        return SettingsManager.getInstance().getServerAddress() + "web/index.html";
    }

    /** The web home page after WeChat login, shown for the WeChat account. */
    public static String getWxLoginUrl() {
        return getDefaultUrl() + "?login=wx";
    }
}
