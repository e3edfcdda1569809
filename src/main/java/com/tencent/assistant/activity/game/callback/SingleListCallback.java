package com.tencent.assistant.activity.game.callback;

import com.tencent.assistant.module.listener.EventListener;

import java.util.List;

/**
 * Single notification carrying a loaded list for the given seq and error code.
 */
public interface SingleListCallback extends EventListener{

	void onListLoaded(int seq, int errorCode, List list);
}
