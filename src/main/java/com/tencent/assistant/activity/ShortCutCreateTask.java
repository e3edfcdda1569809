/*
 * Holds a context and the shortcut's name, description and extra text, all captured at
 * construction. When run, it hands them unchanged to the shortcut activity's createShortcut, so
 * the creation can be posted to run later.
 */
package com.tencent.assistant.activity;

import android.content.Context;

class ShortCutCreateTask implements Runnable {

	final ShortCutActivity activity;
	final Context context;
	final String shortcutName;
	final String shortcutDesc;
	final String shortcutExtra;
	ShortCutCreateTask(ShortCutActivity activity, Context context,
			String shortcutName, String shortcutDesc,
			String shortcutExtra) {
		this.activity = activity;
		this.context = context;
		this.shortcutName = shortcutName;
		this.shortcutDesc = shortcutDesc;
		this.shortcutExtra = shortcutExtra;
	}

	@Override
	public void run() {
		activity.createShortcut(context, shortcutName, shortcutDesc,
				shortcutExtra);
	}
}
