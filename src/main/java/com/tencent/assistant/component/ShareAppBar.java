package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.assistant.login.LoginProxy;
import com.tencent.qrom.tms.appstore.R;

/**
 * The share bar: QQ friend, Qzone, WeChat friend and WeChat timeline. The entries that hand the
 * share to an app are enabled only while that app is installed; Qzone goes through the server.
 */
public class ShareAppBar extends LinearLayout {

    /** What the four entries do. */
    public interface OnShareClickListener {

        void onShareViaMobileQQ();

        void onShareByQQ();

        void onShareToWeChat();

        void onShareToWeChatTimeline();
    }

    private OnShareClickListener listener;

    public ShareAppBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.share_app_bar, this);
        ShareAppBarClickListener click = new ShareAppBarClickListener(this);
        findViewById(R.id.tv_share_qq).setOnClickListener(click);
        findViewById(R.id.tv_share_qz).setOnClickListener(click);
        findViewById(R.id.tv_share_wx).setOnClickListener(click);
        findViewById(R.id.tv_share_timeline).setOnClickListener(click);
    }

    public void setOnShareClickListener(OnShareClickListener listener) {
        this.listener = listener;
    }

    /** Enables the QQ and WeChat entries by whether those apps are installed. */
    public void refresh() {
        boolean weChat = LoginProxy.getInstance().isWeChatInstalled();
        findViewById(R.id.tv_share_qq).setEnabled(LoginProxy.getInstance().isMobileQInstalled());
        findViewById(R.id.tv_share_wx).setEnabled(weChat);
        findViewById(R.id.tv_share_timeline).setEnabled(weChat);
    }

    void shareToQQ() {
        listener.onShareViaMobileQQ();
    }

    void shareToQz() {
        listener.onShareByQQ();
    }

    void shareToWx() {
        listener.onShareToWeChat();
    }

    void shareToTimeline() {
        listener.onShareToWeChatTimeline();
    }
}
