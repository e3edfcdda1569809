/*
 * Background job that resets ServerConfigManager; LoginProxy.setIdentity starts it when the
 * account changes.
 */
package com.tencent.assistant.login;

import com.tencent.assistant.manager.ServerConfigManager;

class CacheResetTask implements Runnable {

	final LoginProxy proxy;

	CacheResetTask(LoginProxy proxy) {
		this.proxy = proxy;
	}

	@Override
	public void run() {
		
		ServerConfigManager.getInstance().reset();
	}

}
