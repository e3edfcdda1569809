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
 * 首页横幅：一组图片轮播，每 5 秒翻到下一张（BannerTimerHandler，消息 888）；点一张打开它的链接。
 * 默认内容是 res/values/homepage.xml 里的横幅
 */
public class HomePageBanner extends FrameLayout {

    /** 横幅的翻页容器：最后一张之后回到第一张 */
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
    /** 为 false（手指按着）时定时消息照常循环，但不翻页 */
    boolean autoPlay = true;
    BannerPager pager;
    /** 挂到窗口上时创建，离开窗口时置空（循环随之停止） */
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
        // 代码里创建、直接 addView 时占满宽度
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pager = new BannerPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setData(getResources().getStringArray(R.array.homepage_banner_titles), null,
                getResources().getStringArray(R.array.homepage_banner_links));
    }

    /**
     * 换一组横幅：第 i 张显示 imageUrls[i]（imageUrls 为 null 或图未到时显示默认图）和 titles[i]，点击打开 links[i]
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

    /** 第 position 张的链接 */
    public String getLinkAt(int position) {
        return links[position];
    }

    /** 手指按在横幅上时不自动翻页 */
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
