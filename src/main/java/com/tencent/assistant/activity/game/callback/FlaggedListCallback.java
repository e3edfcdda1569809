package com.tencent.assistant.activity.game.callback;

import com.tencent.assistant.module.listener.EventListener;

import java.util.List;

/**
 * Delivers a loaded list along with one boolean flag for the request.
 */
public interface FlaggedListCallback extends EventListener {
	
	void onFlaggedListLoaded(int requestId, int index, boolean flag, List infoList);
}
