/*
 * Reports a non-zero server result for an information list request to a RefreshListCallback and
 * never flags it as a refresh.
 */
package com.tencent.assistant.activity.game;

import com.tencent.assistant.activity.game.callback.RefreshListCallback;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdResponse;
import com.tencent.assistant.module.event.AppEvent;

import java.util.ArrayList;

/**
 * Used to notify on failure
 */
class InformationErrorNotifier implements AppEvent<RefreshListCallback>{
	final GameInformationEngine engine;
    final int seq;
    final GetMiniGameCmdResponse response;
	
	InformationErrorNotifier(final GameInformationEngine engine, final int seq, final GetMiniGameCmdResponse response) {
		this.engine = engine;
		this.seq = seq;
		this.response = response;
	}
	
	@Override
	public void deliver(RefreshListCallback callback) {
		// Passes a new empty list instead of null, so callbacks receive a list they can iterate
		// directly.
		callback.onListRefreshed(seq, response.head.result, false, new ArrayList<>());
	}
}
