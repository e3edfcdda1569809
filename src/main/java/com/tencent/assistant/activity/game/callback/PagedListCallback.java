package com.tencent.assistant.activity.game.callback;

import com.tencent.assistant.module.listener.EventListener;

import java.util.List;

/**
 * Delivers one page of items; hasNext tells whether another page follows.
 */
public interface PagedListCallback extends EventListener {

	void onPageLoaded(int tag, int index, boolean hasNext, List list);
}
