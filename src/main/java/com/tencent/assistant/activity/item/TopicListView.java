package com.tencent.assistant.activity.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.activity.game.OtherLinkEngine;
import com.tencent.assistant.activity.game.TopicEngine;
import com.tencent.assistant.activity.game.callback.MoreListCallback;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameSubjectItemInfo;
import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.component.ListFooter;
import com.tencent.assistant.component.ListPage;
import com.tencent.assistant.component.RefreshListView;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;
import com.tencent.assistant.component.invalidater.ViewInvalidater;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.utils.DensityUtil;
import com.tencent.qrom.tms.appstore.R;

import java.util.Collections;
import java.util.List;

/**
 * Topic page: the header banner and description (brought by TopicEngine's first page), the topic's paged game list
 * (cmd 501, the next page is fetched on scrolling to the bottom), and at the bottom links to the other topics
 * (OtherLinkEngine, cmd 511) and "All topics". List results go through viewInvalidater to TopicInvalidateHandler, which
 * puts them into the adapter.
 */
public class TopicListView extends ListPage {

    /** The other topics have arrived: rebuild the links at the bottom. */
    static final int MSG_MORE_ITEMS = 2;

    final TopicEngine engine;
    final OtherLinkEngine otherLinkEngine;
    final TopicList listView;
    final AppAdapter adapter;
    /** The other topics (GameSubjectItemInfo), null until they arrive. */
    List moreItems;
    final ViewInvalidater viewInvalidater = new ViewInvalidater();
    final ViewInvalidateMessageHandler invalidateHandler = new TopicInvalidateHandler(this);
    final TXImageView headerIcon;
    final TextView headerText;

    public TopicListView(Context context, int topicId) {
        this(context, new TopicEngine(topicId), new OtherLinkEngine(topicId));
    }

    private TopicListView(Context context, TopicEngine engine, OtherLinkEngine otherLinkEngine) {
        this(context, engine, otherLinkEngine, new TopicList(context, engine));
    }

    private TopicListView(Context context, TopicEngine engine, OtherLinkEngine otherLinkEngine, TopicList listView) {
        super(context, listView);
        this.engine = engine;
        this.otherLinkEngine = otherLinkEngine;
        this.listView = listView;
        listView.owner = this;
        listView.refresh();
        View head = LayoutInflater.from(context).inflate(R.layout.game_topic_head, listView, false);
        headerIcon = (TXImageView) head.findViewById(R.id.title_img);
        // The banner's height is 270:690 of the screen width.
        headerIcon.getLayoutParams().height = 270 * DensityUtil.getScreenWidth() / 690;
        headerIcon.setImageResource(R.drawable.game_banner_tencent);
        headerText = (TextView) head.findViewById(R.id.title_content);
        listView.addHeaderView(head, null, false);
        listView.addFooterView(listView.links, null, false);
        adapter = new AppAdapter(context, listView, null);
        adapter.setListType(AppAdapter.ListType.LISTTYPEGAMESORT);
        listView.setAdapter(adapter);
        engine.register(new TopicListLoadListener(this));
        otherLinkEngine.register(new TopicListAppendListener(this));
        otherLinkEngine.register(new MoreListCallback() {
            @Override
            public void onMoreLoaded(int seq, int errorCode, List list) {
                viewInvalidater.sendMessage(new ViewInvalidateMessage(MSG_MORE_ITEMS, null, invalidateHandler));
            }
        });
    }

    /** Shows loading and fetches the topic's first page and the other topics. */
    public void start() {
        showLoading();
        engine.startLoad();
        otherLinkEngine.sendRequest();
    }

    @Override
    public void reload() {
        engine.loadFirstPage();
    }

    /** A page is in the adapter: the error page while the list is still empty, else the list and the footer state. */
    void onLoadFinished(int seq, int errorCode, boolean isFirstPage) {
        listView.onRefreshComplete();
        if (adapter.getCount() == 0) {
            showError(errorCode);
            return;
        }
        showContent();
        listView.setFooterState(errorCode != 0 ? ListFooter.STATE_ERROR
                : engine.hasMore() ? ListFooter.STATE_MORE : ListFooter.STATE_END);
    }

    /** The topic's game list, with the links to the other topics and "All topics" at the very bottom. */
    static class TopicList extends RefreshListView {
        TopicListView owner;
        final LinearLayout links;

        TopicList(Context context, final TopicEngine engine) {
            super(context, new Runnable() {
                @Override
                public void run() {
                    engine.loadNextPage();
                }
            });
            links = new LinearLayout(context);
            links.setOrientation(LinearLayout.VERTICAL);
        }

        /** Rebuilds the links to the other topics from owner.moreItems, with "All topics" last. */
        void refresh() {
            links.removeAllViews();
            int padding = DensityUtil.dip2px(getContext(), 12);
            for (Object o : owner.moreItems == null ? Collections.emptyList() : owner.moreItems) {
                GameSubjectItemInfo item = (GameSubjectItemInfo) o;
                TextView link = new TextView(getContext());
                link.setText(item.title);
                link.setPadding(padding, padding, padding, padding);
                link.setTextColor(getResources().getColor(R.color.tabs_text_selected));
                link.setOnClickListener(new TopicItemClickListener(owner, item));
                links.addView(link);
            }
            TextView all = new TextView(getContext());
            all.setText(R.string.game_all_subjects);
            all.setPadding(padding, padding, padding, padding);
            all.setTextColor(getResources().getColor(R.color.tabs_text_selected));
            all.setOnClickListener(new TopicCategoryClickListener(owner));
            links.addView(all);
        }
    }
}
