package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Counting text: once started, adds a dot at each interval, starts over after three dots, and clears when stopped.
 */
public class CountingTextView extends TextView implements Runnable {

    private long interval = 500;
    private int count;
    private boolean counting;

    public CountingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountInterval(long interval) {
        this.interval = interval;
    }

    public void startCounting() {
        stopCounting();
        counting = true;
        run();
    }

    public void stopCounting() {
        counting = false;
        count = 0;
        removeCallbacks(this);
        setText("");
    }

    @Override
    public void run() {
        if (counting) {
            setText("...".substring(0, count++ % 4));
            postDelayed(this, interval);
        }
    }
}
