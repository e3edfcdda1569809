package com.tencent.assistant.activity.game.callback;

import com.tencent.assistant.module.listener.EventListener;

import java.util.List;

/**
 * Two notifications for one list, tagged by tag and index: appended items versus a full load.
 */
public interface ListLoadCallback extends EventListener {
	
	void onListAppended(int tag, int index, List list);
	

	void onListLoaded(int tag, int index, List list);
}
