package com.tencent.assistant.activity.game.callback;

import com.tencent.assistant.module.listener.EventListener;

import java.util.List;

/**
 * Delivers a refreshed list; isFirstPage tells whether it is the first page.
 */
public interface RefreshListCallback extends EventListener {

	void onListRefreshed(int seq, int errorCode,boolean isFirstPage, List list);
}
