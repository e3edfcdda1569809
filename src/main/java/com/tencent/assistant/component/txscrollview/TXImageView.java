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
 * 显示网络图片的 ImageView：先显示默认图，ThumbnailCache 加载到图后换上
 */
public class TXImageView extends ImageView implements ThumbnailCallback {

    /** 图片的种类：网络图标、网络中图（横幅等）；两种都经 ThumbnailCache 加载，显示方式由布局的 scaleType 决定 */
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
     * 显示 url 的图片。缓存里有就立即显示；否则先显示 defaultResId（<=0 时保留当前图片），再加载。
     * 列表复用时只有最后一次设置的地址的结果会显示。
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
        // 保留默认图
    }
}
