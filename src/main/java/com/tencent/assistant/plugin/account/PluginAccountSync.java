package com.tencent.assistant.plugin.account;

import com.tencent.assistant.utils.XLog;

/**
 * 把帐号变化同步给插件
 */
public class PluginAccountSync {

    /** 注销。本工程不加载插件代码，没有插件持有帐号，所以只记日志 */
    public static void onLogout() {
        XLog.i("PluginAccountSync", "logout: no plugin code is loaded, nothing to sync");
    }
}
