/*
 * Receives loaded thumbnails as message 1. Each one is painted as the background of every
 * hot-category text view whose card image URL matches, and that view's text is cleared.
 */
package com.tencent.assistant.component;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.thumbnailCache.ThumbnailEntry;

class ThumbnailHandler extends Handler {

    final HotCategoryView view;

    ThumbnailHandler(HotCategoryView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            ThumbnailEntry entry = (ThumbnailEntry) msg.obj;
            // cardItems and textViews are matched by index, and every matching card is painted, so
            // repeated URLs all get the same bitmap.
            for (int i = 0; i < this.view.cardItems.size(); i++) {
                if (((ColorCardItem) this.view.cardItems.get(i)).getImageUrl().equals(entry.getUrl())) {
                    Bitmap bitmap = entry.bitmap;
                    // A null or recycled bitmap leaves the view's text and background as they
                    // were.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        TextView textView = (TextView) this.view.textViews.get(i);
                        textView.setText("");
                        textView.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    }
                }
            }
        }
    }
}
