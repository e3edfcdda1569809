package com.tencent.assistant.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.assistant.net.NetworkStatus;
import com.tencent.qrom.tms.appstore.R;

/**
 * 列表页：内容、加载中、错误页三者显示其一，开始时是加载中。错误页的按钮默认显示加载中再 reload
 */
public abstract class ListPage extends FrameLayout {

    public final View loadingView;
    final NormalErrorPage errorPage;
    private final View content;

    public ListPage(Context context, View content) {
        super(context);
        this.content = content;
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView = LayoutInflater.from(context).inflate(R.layout.rank_loading, this, false);
        addView(loadingView);
        errorPage = new NormalErrorPage(context);
        addView(errorPage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setRetryListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                reload();
            }
        });
        showLoading();
    }

    /** 重新拉第一页 */
    public abstract void reload();

    /** 只显示 view（内容、loadingView 或错误页） */
    public void showView(View view) {
        content.setVisibility(view == content ? VISIBLE : GONE);
        loadingView.setVisibility(view == loadingView ? VISIBLE : GONE);
        errorPage.setVisibility(view == errorPage ? VISIBLE : GONE);
    }

    public void showLoading() {
        showView(loadingView);
    }

    public void showContent() {
        showView(content);
    }

    /** 第一页没拿到：errorCode 为 0 是没有内容，否则是加载失败（没有网络时是网络断开） */
    public void showError(int errorCode) {
        showErrorPage(errorCode == 0 ? 1 : (NetworkStatus.isNetworkActive() ? 2 : 3));
    }

    /** 显示错误页：type 为 NormalErrorPage 的类型（1 没有内容，2 加载失败，3 网络断开） */
    public void showErrorPage(int type) {
        errorPage.setErrorType(type);
        showView(errorPage);
    }

    /** 显示的是哪个：2 错误页，1 加载中，0 内容 */
    public int getState() {
        return errorPage.getVisibility() == VISIBLE ? 2 : loadingView.getVisibility() == VISIBLE ? 1 : 0;
    }

    public void setRetryListener(OnClickListener listener) {
        errorPage.setActionListener(listener);
    }

    @Override
    protected void onDetachedFromWindow() {
        errorPage.unregister();
        super.onDetachedFromWindow();
    }
}
