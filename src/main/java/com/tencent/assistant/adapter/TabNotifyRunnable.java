/*
 * Wraps the tab adapter's notifyDataSetChanged in a Runnable so the refresh can be run later or on
 * another thread.
 */
package com.tencent.assistant.adapter;

class TabNotifyRunnable implements Runnable {

    final AssistantTabAdapter adapter;

    TabNotifyRunnable(AssistantTabAdapter assistantTabAdapter) {
        this.adapter = assistantTabAdapter;
    }

    public void run() {
        this.adapter.notifyDataSetChanged();
    }
}
