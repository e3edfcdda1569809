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
 * Home page hot categories: a row of color cards (titles and links in res/values/homepage.xml); clicking one opens its
 * category. The color cards delivered with the home page (topCardList) that follow the quick entrances' ones supply
 * their images in turn.
 */
public class HotCategoryView extends LinearLayout implements ThumbnailCallback {

    Context context;
    /** The cards whose images were delivered (ColorCardItem), indexed like textViews. */
    List cardItems = new ArrayList();
    /** The card of each category (TextView). */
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
        // Fills the width when created in code and added directly with addView.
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
     * The whole set of color cards delivered with the home page (the same set as QuickEntranceView.setColorCards):
     * skips the first few used by the quick entrances; after them the i-th card is the image of the i-th category.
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
