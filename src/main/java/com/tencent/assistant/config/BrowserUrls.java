package com.tencent.assistant.config;

import com.tencent.assistant.SettingsManager;

/**
 * 内置浏览器打开的网页地址，都在应用的服务器上
 */
public class BrowserUrls {

    /** 网页首页 */
    public static String getDefaultUrl() {
        return SettingsManager.getInstance().getServerAddress() + "web/index.html";
    }

    /** 微信登录后的网页首页，页面按微信帐号显示 */
    public static String getWxLoginUrl() {
        return getDefaultUrl() + "?login=wx";
    }
}
