/*
 * Detects three taps on the home title within 2000 ms of the first tap. A fast third tap notifies
 * the triple-click listener, expands the title if needed, applies the mode and schedules a reset.
 * The counters are cleared on every third tap, whether it was fast or not.
 */
package com.tencent.assistant.component;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAClickListener;

import java.util.Timer;

class TitleTripleClickListener extends OnTMAClickListener {

    final HomePageTitleView titleView;

    TitleTripleClickListener(HomePageTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onTMAClick(View view) {
        this.titleView.clickCount++;
        if (0 == this.titleView.firstClickTime) {
            this.titleView.firstClickTime = System.currentTimeMillis();
        }
        // For example, a first tap at 0 ms and a third at 1800 ms qualify. A third tap at 2500 ms
        // only clears the counters.
        if (this.titleView.clickCount == 3) {
            if (System.currentTimeMillis() - this.titleView.firstClickTime <= 2000) {
                if (this.titleView.onTripleClickListener != null) {
                    this.titleView.onTripleClickListener.onTripleClick();
                }
                if (!this.titleView.expanded) {
                    this.titleView.expandTitle();
                }
                this.titleView.applyMode(this.titleView.getMode(this.titleView.expanded));
                if (this.titleView.expanded) {
                    new Timer().schedule(new ResetClickCountTask(this), 120000);
                }
                // Cleared whatever its earlier value, so the next qualifying third tap calls
                // expandTitle again.
                this.titleView.expanded = false;
            }
            this.titleView.firstClickTime = 0;
            this.titleView.clickCount = 0;
        }
    }
}
