package com.tencent.assistant.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qrom.tms.appstore.R;

/**
 * Footer of a paged list, also the list's scroll listener: while there is a next page, loads it once whenever it comes
 * into view (no new load until that one finishes); when the next page fails, tapping it retries; when there is no more,
 * it only shows a tip.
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

    /** loadMore fetches the next page. */
    public ListFooter(Context context, Runnable loadMore) {
        super(context);
        this.loadMore = loadMore;
        LayoutInflater.from(context).inflate(R.layout.rank_footer, this);
        progress = findViewById(R.id.rank_footer_progress);
        text = (TextView) findViewById(R.id.rank_footer_text);
        setOnClickListener(this);
        setState(STATE_END);
    }

    /** Changes the state; any earlier load counts as finished. */
    public void setState(int state) {
        this.state = state;
        loading = false;
        progress.setVisibility(state == STATE_MORE ? VISIBLE : GONE);
        text.setText(state == STATE_MORE ? R.string.rank_footer_loading
                : state == STATE_ERROR ? R.string.rank_footer_error : R.string.rank_footer_end);
    }

    /** This load has finished. */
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
