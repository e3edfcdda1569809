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
 * The scanning header above the APK manager list: shows scanning, and a tap stops the scan (handler gets
 * ApkMgrActivity.MSG_STOP_SCAN).
 */
public class ApkScanningHeaderView extends FrameLayout {

    public Handler handler;
    /** The header's background layer; it takes the new background color when the background animation ends. */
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

    /** Shows the header, fading its background into the scanning color. */
    public void show() {
        setVisibility(VISIBLE);
        Animation animation = new AlphaAnimation(0.3f, 1f);
        animation.setDuration(300);
        animation.setAnimationListener(new HeaderBackgroundAnimListener(this,
                new ColorDrawable(getResources().getColor(R.color.apkmgr_accent, null))));
        startAnimation(animation);
    }
}
