/*
 * Listener with two kinds of result for a request seq: a title and content text, or a list flagged
 * as the first page or not.
 */
package com.tencent.assistant.activity.game.callback;

import com.tencent.assistant.module.listener.EventListener;

import java.util.List;

public interface TextOrListCallback extends EventListener {
	
	void onTextLoaded(int seq, int errorCode, String title, String content);
	
	void onListLoaded(int seq, int errorCode, boolean isFirstPage, List list);

}
