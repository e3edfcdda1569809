package com.tencent.assistant.plugin.account;

import android.content.Intent;

import com.qq.AppService.AstApp;

/**
 * 把帐号变化同步给插件：插件的界面（PluginProxyActivity）收到注销广播后关闭，不再显示旧帐号
 */
public class PluginAccountSync {

    /** 注销的广播，只发给本应用 */
    public static final String ACTION_LOGOUT = "com.tencent.assistant.plugin.ACTION_LOGOUT";

    public static void onLogout() {
        AstApp.self().sendBroadcast(new Intent(ACTION_LOGOUT).setPackage(AstApp.self().getPackageName()));
    }
}
