package com.tencent.assistant.module.callback;

import com.tencent.assistant.model.AppGroupInfo;

import java.util.List;

/**
 * Receives one page of a subject's cards.
 */
public interface GetSubjectCallback {

    void onSubjectLoaded(int requestId, int errorCode, boolean isFirstPage, List items, AppGroupInfo groupInfo);
}
