/*
 * Does nothing in either callback; subclasses can override just one.
 */
package com.tencent.assistant.module;

public class NotifyListenerAdapter implements NotifyListener {

	@Override
	public void onUpdated() {
		
	}

	@Override
	public void onNotify(String data, int cardId, long time) {
		
	}

}
