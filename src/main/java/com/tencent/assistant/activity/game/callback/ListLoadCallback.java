package com.tencent.assistant.activity.game.callback;

import com.tencent.assistant.module.listener.EventListener;

import java.util.List;

/**
 * Two notifications for one list, tagged by seq and error code: appended items versus a full load.
 */
public interface ListLoadCallback extends EventListener {
	
	void onListAppended(int seq, int errorCode, List list);
	

	void onListLoaded(int seq, int errorCode, List list);
}
