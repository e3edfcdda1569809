package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 计数中的文字：开始后每隔一段时间多一个点，到三个点后从头再来，停下时清空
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
