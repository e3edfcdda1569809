/*
 * Event that gives the tips list from a command 509 reply to a ListLoadCallback through
 * onListAppended with error code 0. Unlike AdvCallback, it leaves the engine's requesting flag
 * unchanged, and the list may be null.
 */
package com.tencent.assistant.activity.game;

import com.tencent.assistant.activity.game.callback.ListLoadCallback;
import com.tencent.assistant.module.event.AppEvent;

import java.util.ArrayList;

class TipsCallback implements AppEvent{
	final AdvEngine owner;
	final int seq;
	final ArrayList tips;
	TipsCallback(AdvEngine owner, int seq, ArrayList tips) {
		this.owner = owner;
		this.seq = seq;
		this.tips = tips;
	}

	@Override
	public void deliver(Object paramObject) {
		deliverTo((ListLoadCallback)paramObject);
	}

	public void deliverTo(ListLoadCallback callback) {
	  callback.onListAppended(seq, 0, tips);
	}
}
