package com.tencent.assistant.activity.game.callback;

import com.tencent.assistant.module.listener.EventListener;

import java.util.List;

/**
 * Delivers one page of items; isFirstPage tells whether it is the first page.
 */
public interface PagedListCallback extends EventListener {

	void onPageLoaded(int seq, int errorCode, boolean isFirstPage, List list);
}
