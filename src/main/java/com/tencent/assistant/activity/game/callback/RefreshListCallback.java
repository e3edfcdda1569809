package com.tencent.assistant.activity.game.callback;

import com.tencent.assistant.module.listener.EventListener;

import java.util.List;

/**
 * Delivers a refreshed list; hasMore tells whether further items remain.
 */
public interface RefreshListCallback extends EventListener {

	void onListRefreshed(int requestId, int index,boolean hasMore, List list);
}
