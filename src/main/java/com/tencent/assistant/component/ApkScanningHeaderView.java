package com.tencent.assistant.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.qrom.tms.appstore.R;

/**
 * 安装包管理列表上面扫描中的头：正在扫描，点它停止扫描（handler 收到 110007）
 */
public class ApkScanningHeaderView extends FrameLayout {

    public Handler handler;
    /** 头的底色层，背景动画结束时换上新的底色 */
    View backgroundView;

    public ApkScanningHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundView = new View(context);
        addView(backgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView text = new TextView(context);
        text.setText(context.getString(R.string.apkmgr_scanning) + " " + context.getString(R.string.apkmgr_scanning_tip));
        text.setTextColor(getResources().getColor(R.color.apkmgr_title_text, null));
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new ApkScanningClickListener(this));
    }

    /** 显示出来，底色淡入扫描中的颜色 */
    public void show() {
        setVisibility(VISIBLE);
        Animation animation = new AlphaAnimation(0.3f, 1f);
        animation.setDuration(300);
        animation.setAnimationListener(new HeaderBackgroundAnimListener(this,
                new ColorDrawable(getResources().getColor(R.color.apkmgr_accent, null))));
        startAnimation(animation);
    }
}
