package com.tencent.assistant;

/**
 * 一个任务结束时的回调：成功 onSuccess，失败 onFailure；默认什么都不做
 */
public class TaskCallback {

    public void onSuccess() {
    }

    public void onFailure() {
    }
}
