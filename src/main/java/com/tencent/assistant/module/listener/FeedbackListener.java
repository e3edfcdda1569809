package com.tencent.assistant.module.listener;

/**
 * Receives the outcome of a feedback submission.
 */
public interface FeedbackListener {

    void onResult(int errorCode, int result);
}
