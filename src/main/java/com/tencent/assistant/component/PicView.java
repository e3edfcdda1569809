/*
 * Shows one remote picture over a black background: load asks ThumbnailCache for the url with this
 * view as the callback. The two callbacks do not touch the views themselves; they hand success
 * (message 0 with the entry) and failure (empty message 1) to handler. showPic and showDefault
 * keep the 200 ms fade-in from being interrupted: while animating is set, they only record the
 * request in pendingPic or pendingDefault and return. Taps are routed through
 * PicViewClickListener, which is given this view.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.assistant.thumbnailCache.ThumbnailCache;
import com.tencent.assistant.thumbnailCache.ThumbnailCallback;
import com.tencent.assistant.thumbnailCache.ThumbnailEntry;
import com.tencent.qrom.tms.appstore.R;

/**
 * One picture filling the view: a spinner while loading, a fade-in once loaded, the default image and a tip when it
 * cannot be loaded; a tap goes to clickListener.
 */
public class PicView extends FrameLayout implements ThumbnailCallback {

    /** The picture was tapped. */
    public interface OnPicClickListener {
        void onPicClicked();
    }

    OnPicClickListener clickListener;
    /**
     * Set when a fade-in starts; while it is true, showPic and showDefault defer instead of
     * changing the image.
     */
    boolean animating;
    /** A picture that arrived during the fade-in; shown once the fade-in ends. */
    ThumbnailEntry pendingPic;
    /**
     * Set when showDefault is called during a fade-in; showDefault clears it once it actually
     * runs.
     */
    boolean pendingDefault;
    final Handler handler = new PicViewHandler(this);
    final View errorView;
    final View loadingView;
    final ImageView imageView;
    private final Animation fadeIn = new AlphaAnimation(0f, 1f);

    public PicView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A ProgressBar starts visible, so the spinner shows from construction on, while the error
        // text below starts GONE.
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView error = new TextView(context);
        error.setText(R.string.pic_load_fail);
        error.setTextColor(Color.WHITE);
        error.setVisibility(GONE);
        errorView = error;
        addView(errorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        fadeIn.setDuration(200);
        fadeIn.setAnimationListener(new PicViewAnimationListener(this));
        setOnClickListener(new PicViewClickListener(this));
    }

    public void setOnPicClickListener(OnPicClickListener listener) {
        clickListener = listener;
    }

    /** Loads and shows the picture at url. */
    public void load(String url) {
        loadingView.setVisibility(VISIBLE);
        ThumbnailCache.getInstance().loadThumbnail(url, this);
    }

    void showPic(ThumbnailEntry entry) {
        if (animating) {
            // Only the latest entry is kept: a second picture arriving during the same fade-in
            // overwrites the first.
            pendingPic = entry;
            return;
        }
        // Cleared so that a picture already passed in the pending slot is not applied again after
        // this one.
        pendingPic = null;
        imageView.setImageBitmap(entry.bitmap);
        animating = true;
        imageView.startAnimation(fadeIn);
    }

    void showDefault() {
        if (animating) {
            pendingDefault = true;
            return;
        }
        pendingDefault = false;
        imageView.setImageResource(R.drawable.appdetail_icon_default);
        errorView.setVisibility(VISIBLE);
    }

    @Override
    public void onLoadSucceed(ThumbnailEntry entry) {
        handler.obtainMessage(0, entry).sendToTarget();
    }

    @Override
    public void onLoadFailed(ThumbnailEntry entry) {
        // Failure sends no entry, since showing the default image does not need one.
        handler.sendEmptyMessage(1);
    }
}
