package com.tencent.assistant.activity.game.callback;

import com.tencent.assistant.module.listener.EventListener;

import java.util.List;

public interface HasMoreListCallback extends EventListener {

	/**
	 * Delivers a list together with whether more items can still be loaded.
	 */
	void onHasMoreLoaded(int requestId, int index, boolean hasMore, List list);

}
