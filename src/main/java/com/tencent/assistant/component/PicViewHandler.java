/*
 * Main-thread handler for PicView updates. Message 0 shows the ThumbnailEntry carried in msg.obj,
 * and message 1 shows the default picture.
 */
package com.tencent.assistant.component;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.assistant.thumbnailCache.ThumbnailEntry;

class PicViewHandler extends Handler {

    final PicView view;

    PicViewHandler(PicView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // Both overlays are hidden for any message, including unknown ones.
        this.view.errorView.setVisibility(View.GONE);
        this.view.loadingView.setVisibility(View.GONE);
        switch (msg.what) {
            case 0:
                // msg.obj has to be a ThumbnailEntry or null; any other type throws
                // ClassCastException here.
                this.view.showPic((ThumbnailEntry) msg.obj);
                return;
            case 1:
                this.view.showDefault();
                return;
            default:
                return;
        }
    }
}
