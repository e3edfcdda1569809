/*
 * Inflates the browser_footer layout into this bar, gives the back, forward and refresh images one
 * shared WebViewFooterClickListener built with this footer, and lets the page turn each button on
 * or off. footerListener is package-visible so classes in this package, such as that click
 * listener, can read the target that setWebViewFooterListener stored.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.qrom.tms.appstore.R;

/**
 * The built-in browser's bottom bar: back, forward, refresh.
 */
public class WebViewFooter extends LinearLayout {

    /** Where the bottom bar's buttons lead. */
    public interface IWebViewFooterListener {
        void onBack();

        void onForward();

        void onRefresh();
    }

    IWebViewFooterListener footerListener;

    private View backButton;
    private View forwardButton;
    private View refreshButton;

    public WebViewFooter(Context context) {
        super(context);
        init(context);
    }

    public WebViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors run this, so the buttons exist however the bar is created; the
     * findViewById calls must come after inflate because the ids live in browser_footer.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.browser_footer, this);
        View.OnClickListener clickListener = new WebViewFooterClickListener(this);
        backButton = findViewById(R.id.webview_back_img);
        forwardButton = findViewById(R.id.webview_forward_img);
        refreshButton = findViewById(R.id.webview_fresh_img);
        backButton.setOnClickListener(clickListener);
        forwardButton.setOnClickListener(clickListener);
        refreshButton.setOnClickListener(clickListener);
    }

    public void setWebViewFooterListener(IWebViewFooterListener listener) {
        this.footerListener = listener;
    }

    /** Whether each of the three buttons can be tapped. */
    public void setButtonsEnabled(boolean back, boolean forward, boolean refresh) {
        setEnabled(backButton, back);
        setEnabled(forwardButton, forward);
        setEnabled(refreshButton, refresh);
    }

    /**
     * A disabled button is also dimmed to 0.3 alpha so its state shows, and enabling restores full
     * opacity; for example setButtonsEnabled(false, true, true) greys out only back.
     */
    private static void setEnabled(View button, boolean enabled) {
        button.setEnabled(enabled);
        button.setAlpha(enabled ? 1f : 0.3f);
    }
}
