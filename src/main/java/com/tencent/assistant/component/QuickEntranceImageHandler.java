/*
 * Applies loaded thumbnails to the quick-entrance views. A what-1 message carries a thumbnail
 * entry, and the handler walks every color card, comparing the entry's URL first with the card's
 * image URL and then with its icon URL. An image match becomes the background of the text view at
 * the same index and clears that view's text. An icon match goes into the image view at that
 * index. Messages with what 2 or any other value change nothing.
 */
package com.tencent.assistant.component;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.thumbnailCache.ThumbnailEntry;

class QuickEntranceImageHandler extends Handler {

    final QuickEntranceView quickEntranceView;

    QuickEntranceImageHandler(QuickEntranceView entranceView) {
        this.quickEntranceView = entranceView;
    }

    public void handleMessage(Message message) {
        if (message.what == 1) {
            ThumbnailEntry thumbnailEntry = (ThumbnailEntry) message.obj;
            for (int i = 0; i < this.quickEntranceView.colorCards.size(); i++) {
                if (this.quickEntranceView.colorCards.get(i) != null) {
                    // Cards, text views and icon views are matched by index, so the three lists
                    // must stay in the same order. The size checks skip any index that has no
                    // view.
                    if (((ColorCardItem) this.quickEntranceView.colorCards.get(i)).getImageUrl().equals(thumbnailEntry.getUrl())) {
                        Bitmap bitmap = thumbnailEntry.bitmap;
                        if (bitmap != null && !bitmap.isRecycled() && i < this.quickEntranceView.textViews.size()) {
                            TextView textView = (TextView) this.quickEntranceView.textViews.get(i);
                            textView.setText("");
                            textView.setBackgroundDrawable(new BitmapDrawable(bitmap));
                        }
                    } else if (!TextUtils.isEmpty(((ColorCardItem) this.quickEntranceView.colorCards.get(i)).getIconUrl()) && ((ColorCardItem) this.quickEntranceView.colorCards.get(i)).getIconUrl().equals(thumbnailEntry.getUrl())) {
                        Bitmap iconBitmap = thumbnailEntry.bitmap;
                        if (iconBitmap != null && !iconBitmap.isRecycled() && i < this.quickEntranceView.iconViews.size()) {
                            ((ImageView) this.quickEntranceView.iconViews.get(i)).setImageBitmap(iconBitmap);
                        }
                    }
                }
            }
        } else if (message.what == 2) {
        }
    }
}
