package com.tencent.assistant.activity.game.callback;

import com.tencent.assistant.module.listener.EventListener;

import java.util.List;

/**
 * Delivers a loaded list along with whether it is the first page.
 */
public interface FlaggedListCallback extends EventListener {
	
	void onFlaggedListLoaded(int seq, int errorCode, boolean isFirstPage, List list);
}
