/*
 * Drives banner auto-rotation. Each message 888 advances the pager when autoPlay is on and posts
 * itself again after 5000 ms through the banner's timerHandler. The loop stops only when that
 * field is null.
 */
package com.tencent.assistant.component;

import android.os.Handler;
import android.os.Message;

class BannerTimerHandler extends Handler {

    final HomePageBanner banner;

    BannerTimerHandler(HomePageBanner banner) {
        this.banner = banner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 888:
                // With autoPlay off, the timer keeps ticking without moving the pager.
                if (this.banner.autoPlay) {
                    this.banner.pager.scrollToNext();
                }
                if (this.banner.timerHandler != null) {
                    this.banner.timerHandler.sendEmptyMessageDelayed(888, 5000);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
