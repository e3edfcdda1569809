package com.tencent.assistant.component;

import android.os.Handler;
import android.os.Message;

import com.tencent.assistant.thumbnailCache.ThumbnailEntry;

/**
 * Message 0 shows the attached ThumbnailEntry, and message 1 shows the default image.
 */
class PicViewHandler extends Handler {

    final PicView view;

    PicViewHandler(PicView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // 8 is View.GONE. Both overlays are hidden for any message, including unknown ones.
        this.view.errorView.setVisibility(8);
        this.view.loadingView.setVisibility(8);
        switch (msg.what) {
            case 0:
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
