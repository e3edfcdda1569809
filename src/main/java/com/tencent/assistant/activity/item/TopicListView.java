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
 * 专题页：头部的横幅和说明（TopicEngine 第一页带来），专题的游戏分页列表（cmd 501，滚到底拉下一页），
 * 底部其他专题的链接（OtherLinkEngine，cmd 511）和"全部专题"。列表的结果经 viewInvalidater 到 TopicInvalidateHandler 放进 adapter
 */
public class TopicListView extends ListPage {

    /** 其他专题到了：重排底部的链接 */
    static final int MSG_MORE_ITEMS = 2;

    final TopicEngine engine;
    final OtherLinkEngine otherLinkEngine;
    final TopicList listView;
    final AppAdapter adapter;
    /** 其他专题（GameSubjectItemInfo），还没有时为 null */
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
        // 横幅按屏宽 270:690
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

    /** 显示加载中，拉专题的第一页和其他专题 */
    public void start() {
        showLoading();
        engine.start2();
        otherLinkEngine.sendRequest();
    }

    @Override
    public void reload() {
        engine.loadFirstPage();
    }

    // 让同一个包里的类告诉本视图一页的结果已放进 adapter
    static void access$800(TopicListView view, int seq, int errorCode, boolean isFirstPage) {
        view.onLoadFinished(seq, errorCode, isFirstPage);
    }

    /** 一页的结果已放进 adapter：列表还空时显示错误页，否则显示列表和底部的状态 */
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

    /** 专题的游戏列表，最下面是其他专题的链接和"全部专题" */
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

        /** 按 owner.moreItems 重排其他专题的链接，最后是"全部专题" */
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
