/*
 * Forwards UI event 1029 to requestUpdateInfo and ignores every other event; requestUpdateInfo
 * drops calls made within five seconds of the last one.
 */
package com.tencent.assistant.module;

import android.os.Message;

import com.tencent.assistant.event.listener.UIEventListener;

class UnionUpdateEventListener implements UIEventListener {
	final UnionUpdateManager owner;

	UnionUpdateEventListener(UnionUpdateManager owner) {
		this.owner = owner;
	}

	@Override
	public void handleUIEvent(Message message) {
		switch (message.what) {
		default:
			break;

		case 1029: 
			owner.requestUpdateInfo();
			break;
		}
	}
}
