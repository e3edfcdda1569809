package com.tencent.assistant.activity.game.callback;

import com.tencent.assistant.module.listener.EventListener;

import java.util.List;

public interface MoreListCallback extends EventListener {
	
	/**
	 * Delivers the next batch of items for the given seq and error code.
	 */
	void onMoreLoaded(int seq, int errorCode, List list);
	
}
