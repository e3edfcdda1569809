/*
 * Event that AdvEngine builds from a parsed ad reply. Delivering it to a ListLoadCallback first
 * sets the engine's requesting flag, which makes later sendAdRequest calls return -1, and then
 * hands over the reply's ads list with error code 0.
 */
package com.tencent.assistant.activity.game;

import com.tencent.assistant.activity.game.callback.ListLoadCallback;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdAdRsp;
import com.tencent.assistant.module.event.AppEvent;

class AdvCallback implements AppEvent{
	final AdvEngine owner;
	final int seq;
	final GameCmdAdRsp adInfo;

	AdvCallback(AdvEngine owner, int seq, GameCmdAdRsp adInfo) {
		this.owner = owner;
		this.seq = seq;
		this.adInfo = adInfo;
	}

	@Override
	public void deliver(Object paramObject) {
		deliverTo((ListLoadCallback)paramObject);
	}

	public void deliverTo(ListLoadCallback callback) {
      owner.requesting = true;
	  callback.onListLoaded(seq, 0, adInfo.ads);
	}

}
