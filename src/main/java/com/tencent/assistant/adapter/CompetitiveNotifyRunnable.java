/*
 * Wraps the competitive adapter's notifyDataSetChanged in a Runnable so the list refresh can be
 * run later or on another thread.
 */
package com.tencent.assistant.adapter;

class CompetitiveNotifyRunnable implements Runnable {

    final CompetitiveAdapter adapter;

    CompetitiveNotifyRunnable(CompetitiveAdapter competitiveAdapter) {
        this.adapter = competitiveAdapter;
    }

    public void run() {
        this.adapter.notifyDataSetChanged();
    }
}
