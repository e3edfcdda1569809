package com.tencent.assistant.plugin.account;

import android.content.Intent;

import com.qq.AppService.AstApp;

/**
 * Syncs account changes to plugins: plugin screens (PluginProxyActivity) close on the logout broadcast, so they no
 * longer show the old account.
 */
public class PluginAccountSync {

    /** The logout broadcast, sent only to this app. */
    public static final String ACTION_LOGOUT = "com.tencent.assistant.plugin.ACTION_LOGOUT";

    public static void onLogout() {
        AstApp.self().sendBroadcast(new Intent(ACTION_LOGOUT).setPackage(AstApp.self().getPackageName()));
    }
}
