package com.tencent.assistant.component.txscrollview;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.assistant.thumbnailCache.ThumbnailCache;
import com.tencent.assistant.thumbnailCache.ThumbnailCallback;
import com.tencent.assistant.thumbnailCache.ThumbnailEntry;

/**
 * ImageView showing a network image: shows the default image first, then the image once ThumbnailCache loads it.
 */
public class TXImageView extends ImageView implements ThumbnailCallback {

    /**
     * Kinds of image: network icon, network medium image (banners and such); both load through ThumbnailCache, and how
     * they are shown is up to the layout's scaleType.
     */
    public enum TXImageViewType {
        NETWORK_IMAGE_ICON,
        NETWORK_IMAGE_MIDDLE
    }

    private String imageUrl;

    public TXImageView(Context context) {
        super(context);
    }

    public TXImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TXImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows the image at url. If it is in the cache it shows at once; otherwise defaultResId is shown first (the
     * current image is kept when it is <= 0) and then the image is loaded.
     * When reused in a list, only the result for the last address set is shown.
     */
    public void updateImageView(String url, int defaultResId, TXImageViewType type) {
        this.imageUrl = url;
        Bitmap cached = ThumbnailCache.getInstance().getCachedBitmap(url);
        if (cached != null) {
            setImageBitmap(cached);
            return;
        }
        if (defaultResId > 0) {
            setImageResource(defaultResId);
        }
        if (!TextUtils.isEmpty(url)) {
            ThumbnailCache.getInstance().loadThumbnail(url, this);
        }
    }

    @Override
    public void onLoadSucceed(ThumbnailEntry entry) {
        if (entry.getUrl().equals(imageUrl) && entry.bitmap != null && !entry.bitmap.isRecycled()) {
            setImageBitmap(entry.bitmap);
        }
    }

    @Override
    public void onLoadFailed(ThumbnailEntry entry) {
        // Keeps the default image.
    }
}
