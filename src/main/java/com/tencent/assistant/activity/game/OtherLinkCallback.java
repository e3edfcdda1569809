/*
 * Event that hands the subject list from an OtherLinkEngine reply to a MoreListCallback through
 * onMoreLoaded with error code 0. The engine builds it only for a reply whose head result is 0.
 */
package com.tencent.assistant.activity.game;

import com.tencent.assistant.activity.game.callback.MoreListCallback;
import com.tencent.assistant.module.event.AppEvent;

import java.util.ArrayList;

class OtherLinkCallback implements AppEvent {
	final OtherLinkEngine owner;
	final int seq;
	final ArrayList items; 

	OtherLinkCallback(OtherLinkEngine owner, int seq, ArrayList items) {
		this.owner = owner;
		this.seq = seq;
		this.items = items;
	}

	@Override
	public void deliver(Object observer) {
		deliverTo((MoreListCallback)observer);
	}

	public void deliverTo(MoreListCallback callback) {
		callback.onMoreLoaded(seq, 0, items);
	}
}
