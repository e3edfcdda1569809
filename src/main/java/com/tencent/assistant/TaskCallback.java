package com.tencent.assistant;

/**
 * Callback for the end of a task: onSuccess on success, onFailure on failure; does nothing by default.
 */
public class TaskCallback {

    public void onSuccess() {
    }

    public void onFailure() {
    }
}
