package com.tencent.assistant.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.protocol.jce.ActionUrl;
import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.thumbnailCache.ThumbnailCache;
import com.tencent.assistant.thumbnailCache.ThumbnailCallback;
import com.tencent.assistant.thumbnailCache.ThumbnailEntry;
import com.tencent.qrom.tms.appstore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页热门分类：一排彩色卡片（标题和链接见 res/values/homepage.xml），点一张打开它的分类。
 * 首页下发的彩色卡片（topCardList）里排在快捷入口之后的，依次给它们换上图片
 */
public class HotCategoryView extends LinearLayout implements ThumbnailCallback {

    Context context;
    /** 已下发图片的卡片（ColorCardItem），下标与 textViews 对应 */
    List cardItems = new ArrayList();
    /** 每个分类的卡片（TextView） */
    List textViews = new ArrayList();
    private final Handler thumbnailHandler = new ThumbnailHandler(this);

    public HotCategoryView(Context context) {
        super(context);
        init(context);
    }

    public HotCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        // 代码里创建、直接 addView 时占满宽度
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.homepage_hot_category, this);
        LinearLayout cards = (LinearLayout) findViewById(R.id.homepage_hot_category_cards);
        String[] titles = getResources().getStringArray(R.array.homepage_hot_category_titles);
        String[] links = getResources().getStringArray(R.array.homepage_hot_category_links);
        for (int i = 0; i < titles.length; i++) {
            TextView textView = (TextView) inflater.inflate(R.layout.homepage_hot_category_item, cards, false);
            textView.setText(titles[i]);
            textView.setOnClickListener(new ActionUrlClickListener(this, new ActionUrl(links[i], 0), links[i]));
            textViews.add(textView);
            cards.addView(textView);
        }
    }

    /**
     * 首页下发的整组彩色卡片（与 QuickEntranceView.setColorCards 同一组）：跳过快捷入口用的前几张，
     * 之后的第 i 张是第 i 个分类的图片
     */
    public void setCardItems(List cards) {
        cardItems.clear();
        int first = getResources().getStringArray(R.array.homepage_entrance_titles).length;
        for (int i = 0; cards != null && i < textViews.size() && first + i < cards.size(); i++) {
            ColorCardItem card = (ColorCardItem) cards.get(first + i);
            cardItems.add(card);
            ThumbnailCache.getInstance().loadThumbnail(card.getImageUrl(), this);
        }
    }

    @Override
    public void onLoadSucceed(ThumbnailEntry entry) {
        thumbnailHandler.obtainMessage(1, entry).sendToTarget();
    }

    @Override
    public void onLoadFailed(ThumbnailEntry entry) {
    }
}
