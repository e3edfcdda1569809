package com.tencent.assistant.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qrom.tms.appstore.R;

/**
 * 分页列表的底部，也是列表的滚动监听：还有下一页时，露出来就加载一次（加载完之前不再加载）；
 * 下一页失败时点它重试；没有更多时只显示提示
 */
public class ListFooter extends LinearLayout implements AbsListView.OnScrollListener, View.OnClickListener {

    public static final int STATE_MORE = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_END = 3;

    private final Runnable loadMore;
    private final View progress;
    private final TextView text;
    private int state = STATE_END;
    private boolean loading;

    /** loadMore 拉下一页 */
    public ListFooter(Context context, Runnable loadMore) {
        super(context);
        this.loadMore = loadMore;
        LayoutInflater.from(context).inflate(R.layout.rank_footer, this);
        progress = findViewById(R.id.rank_footer_progress);
        text = (TextView) findViewById(R.id.rank_footer_text);
        setOnClickListener(this);
        setState(STATE_END);
    }

    /** 换状态；之前的加载算结束 */
    public void setState(int state) {
        this.state = state;
        loading = false;
        progress.setVisibility(state == STATE_MORE ? VISIBLE : GONE);
        text.setText(state == STATE_MORE ? R.string.rank_footer_loading
                : state == STATE_ERROR ? R.string.rank_footer_error : R.string.rank_footer_end);
    }

    /** 这一次加载结束了 */
    public void onRefreshComplete() {
        loading = false;
    }

    private void load() {
        loading = true;
        loadMore.run();
    }

    @Override
    public void onClick(View v) {
        if (state == STATE_ERROR) {
            setState(STATE_MORE);
            load();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (state == STATE_MORE && !loading && visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            load();
        }
    }
}
