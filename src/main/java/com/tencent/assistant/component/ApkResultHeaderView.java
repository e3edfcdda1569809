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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qrom.tms.appstore.R;

/**
 * Header shown when the package manager scan finishes: the count and size found, and a checkbox on the right that
 * selects all or none (the handler receives ApkMgrActivity.MSG_HEADER_CHECK, with obj the new checked state).
 */
public class ApkResultHeaderView extends FrameLayout {

    public Handler handler;
    View contentLayout;
    public View checkView;
    private final TextView resultText;

    public ApkResultHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setPadding(32, 0, 32, 0);
        contentLayout = content;
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        resultText = new TextView(context);
        resultText.setTextColor(getResources().getColor(R.color.apkmgr_text_primary, null));
        content.addView(resultText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        checkView = new View(context);
        checkView.setBackgroundResource(R.drawable.apkmgr_check);
        checkView.setOnClickListener(new HeaderToggleClickListener(this));
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        content.addView(checkView, new LinearLayout.LayoutParams(size, size));
    }

    /** Shows the count and size found, and moves the background from the header to the content. */
    public void showResult(String text) {
        resultText.setText(text);
        setVisibility(VISIBLE);
        Animation animation = new AlphaAnimation(0.3f, 1f);
        animation.setDuration(300);
        animation.setAnimationListener(new ApkResultAnimationListener(this,
                new ColorDrawable(getResources().getColor(R.color.apkmgr_card_bg, null))));
        startAnimation(animation);
    }
}
