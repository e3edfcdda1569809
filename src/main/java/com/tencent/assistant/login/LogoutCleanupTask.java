/*
 * Background cleanup started by LoginProxy.logout: resets ServerConfigManager, then removes all
 * cookies and session cookies through CookieManager and syncs them.
 * CookieSyncManager.createInstance must run before its getInstance call used for the final sync.
 */
package com.tencent.assistant.login;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.qq.AppService.AstApp;
import com.tencent.assistant.manager.ServerConfigManager;

class LogoutCleanupTask implements Runnable {

	final LoginProxy proxy;
	LogoutCleanupTask(LoginProxy proxy) {
		this.proxy = proxy;
	}

	@Override
	public void run() {
		
		ServerConfigManager.getInstance().reset();
		CookieSyncManager.createInstance(AstApp.getInstance().getApplicationContext());
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		cookieManager.removeSessionCookie();
		CookieSyncManager.getInstance().sync();
	}

}
