package com.tencent.assistant.component;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.qrom.tms.appstore.R;

/**
 * Home page banner: a carousel of images, flipping to the next every 5 seconds (BannerTimerHandler, message 888);
 * tapping one opens its link. The default content is the banners in res/values/homepage.xml.
 */
public class HomePageBanner extends FrameLayout {

    /** The banner's flipping container: after the last image it goes back to the first. */
    static class BannerPager extends ViewFlipper {

        BannerPager(Context context) {
            super(context);
            setInAnimation(slide(1f, 0f));
            setOutAnimation(slide(0f, -1f));
        }

        void scrollToNext() {
            if (getChildCount() > 1) {
                showNext();
            }
        }

        private static Animation slide(float fromX, float toX) {
            Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, toX,
                    Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
            animation.setDuration(300);
            return animation;
        }
    }

    Context context;
    /** When false (a finger is down) the timer message keeps looping but does not flip. */
    boolean autoPlay = true;
    BannerPager pager;
    /** Created on attaching to the window, set to null on detaching (which stops the loop). */
    Handler timerHandler;
    private String[] links = new String[0];

    public HomePageBanner(Context context) {
        super(context);
        init(context);
    }

    public HomePageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Fills the width when created in code and added directly with addView.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pager = new BannerPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setData(getResources().getStringArray(R.array.homepage_banner_titles), null,
                getResources().getStringArray(R.array.homepage_banner_links));
    }

    /**
     * Replaces the banners: image i shows imageUrls[i] (the default image when imageUrls is null or the image has not
     * arrived) and titles[i], and a tap opens links[i].
     */
    public void setData(String[] titles, String[] imageUrls, String[] links) {
        pager.removeAllViews();
        this.links = links;
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < links.length; i++) {
            View page = inflater.inflate(R.layout.homepage_banner_item, pager, false);
            ((TXImageView) page.findViewById(R.id.homepage_banner_image)).updateImageView(imageUrls == null ? null : imageUrls[i],
                    R.drawable.homepage_banner_default, TXImageViewType.NETWORK_IMAGE_MIDDLE);
            ((TextView) page.findViewById(R.id.homepage_banner_title)).setText(titles[i]);
            page.setOnClickListener(new BannerClickListener(this, new Bundle(), links[i], i, titles[i]));
            pager.addView(page);
        }
    }

    /** The link of the image at position. */
    public String getLinkAt(int position) {
        return links[position];
    }

    /** No auto-flipping while a finger is on the banner. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            autoPlay = false;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            autoPlay = true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timerHandler == null) {
            timerHandler = new BannerTimerHandler(this);
            timerHandler.sendEmptyMessageDelayed(888, 5000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timerHandler != null) {
            timerHandler.removeMessages(888);
            timerHandler = null;
        }
        super.onDetachedFromWindow();
    }
}
