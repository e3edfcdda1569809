/*
 * Runnable that tells the settings activity's adapter its data changed, so the list redraws.
 */
package com.tencent.assistant.activity;

class SettingNotifyTask implements Runnable {

	final SettingActivity activity;

	SettingNotifyTask(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.adapter.notifyDataSetChanged();
	}
}
