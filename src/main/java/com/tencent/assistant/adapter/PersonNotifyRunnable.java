/*
 * Wraps the person adapter's notifyDataSetChanged in a Runnable so the list refresh can be run
 * later or on another thread.
 */
package com.tencent.assistant.adapter;

class PersonNotifyRunnable implements Runnable {

    final AssistantPersonAdapter adapter;

    PersonNotifyRunnable(AssistantPersonAdapter assistantPersonAdapter) {
        this.adapter = assistantPersonAdapter;
    }

    public void run() {
        this.adapter.notifyDataSetChanged();
    }
}
