/*
 * Jumps to the main screen once jumping is allowed, and only if no jump has happened yet.
 */
package com.tencent.assistant.activity;

class SplashCheckTask implements Runnable {

	final SplashActivity activity;

	SplashCheckTask(SplashActivity activity) {
		this.activity = activity;
	}

	public void run() {
		if (activity.canJump && !activity.hasJumped) {
			activity.jumpToMain();
		}
	}
}
