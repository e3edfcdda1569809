package com.tencent.assistant.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.assistant.net.NetworkStatus;
import com.tencent.qrom.tms.appstore.R;

/**
 * List page: shows one of content, loading and error page, starting with loading. By default the error page's button
 * shows loading and then calls reload.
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

    /** Loads the first page again. */
    public abstract void reload();

    /** Shows only view (the content, loadingView or the error page). */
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

    /** First page not obtained: errorCode 0 is no content, else a load failure (network disconnected when offline). */
    public void showError(int errorCode) {
        showErrorPage(errorCode == 0 ? 1 : (NetworkStatus.isNetworkActive() ? 2 : 3));
    }

    /** Shows the error page: type is a NormalErrorPage type (1 no content, 2 load failed, 3 network disconnected). */
    public void showErrorPage(int type) {
        errorPage.setErrorType(type);
        showView(errorPage);
    }

    /** Which one is shown: 2 error page, 1 loading, 0 content. */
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
