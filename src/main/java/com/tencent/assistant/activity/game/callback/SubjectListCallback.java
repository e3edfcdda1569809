package com.tencent.assistant.activity.game.callback;

import com.tencent.assistant.module.listener.EventListener;

import java.util.List;

public interface SubjectListCallback extends EventListener {

	/**
	 * Delivers a list together with whether it is the first page.
	 */
	void onSubjectListLoaded(int seq, int errorCode, boolean isFirstPage, List list);

}
