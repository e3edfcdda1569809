/*
 * Delivers one page of information items to a RefreshListCallback with result code 0, the sequence
 * number and the refresh flag, which is true when the page was the first one.
 */
package com.tencent.assistant.activity.game;

import com.tencent.assistant.activity.game.callback.RefreshListCallback;
import com.tencent.assistant.module.event.AppEvent;

import java.util.List;

class InformationSuccessNotifier implements AppEvent<RefreshListCallback> {
	
    final GameInformationEngine engine;
    final int seq;
    final boolean refresh;
    final List items;
	
	InformationSuccessNotifier(final GameInformationEngine engine, final int seq, final boolean refresh, final List items) {
		this.engine = engine;
		this.seq = seq;
		this.refresh = refresh;
		this.items = items;
	}
	
	@Override
	public void deliver(RefreshListCallback callback) {
		callback.onListRefreshed(seq, 0, refresh, items);
	}
}
