package com.tencent.assistant.component;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.protocol.jce.ActionUrl;
import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.thumbnailCache.ThumbnailCache;
import com.tencent.assistant.thumbnailCache.ThumbnailCallback;
import com.tencent.assistant.thumbnailCache.ThumbnailEntry;
import com.tencent.qrom.tms.appstore.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Home page quick entrances: a row of color cards (titles and links in res/values/homepage.xml); clicking one opens its
 * link. The color cards delivered with the home page (topCardList) supply their images and badges in turn; the badge
 * of an entrance never clicked bounces.
 */
public class QuickEntranceView extends LinearLayout implements ThumbnailCallback {

    Context context;
    /** The color card of each entrance (ColorCardItem), null where there is none. */
    List colorCards = new ArrayList();
    /** The card face of each entrance (TextView). */
    List textViews = new ArrayList();
    /** The badge of each entrance (ImageView). */
    List iconViews = new ArrayList();
    /** Positions of the entrances whose badge is bouncing. */
    Set animatingEntrances = new HashSet();
    private final Handler imageHandler = new QuickEntranceImageHandler(this);

    public QuickEntranceView(Context context) {
        super(context);
        init(context);
    }

    public QuickEntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(HORIZONTAL);
        // Fills the width when created in code and added directly with addView.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        String[] titles = getResources().getStringArray(R.array.homepage_entrance_titles);
        String[] links = getResources().getStringArray(R.array.homepage_entrance_links);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < titles.length; i++) {
            View item = inflater.inflate(R.layout.homepage_quick_entrance_item, this, false);
            TextView textView = (TextView) item.findViewById(R.id.homepage_entrance_text);
            ImageView iconView = (ImageView) item.findViewById(R.id.homepage_entrance_icon);
            textView.setText(titles[i]);
            item.setOnClickListener(new QuickEntryClickListener(this, i, iconView, new ActionUrl(links[i], 0), links[i]));
            textViews.add(textView);
            iconViews.add(iconView);
            addView(item);
        }
    }

    /**
     * The color cards delivered with the home page: the i-th gives the i-th entrance its image (imageUrl) and badge
     * (iconUrl); extra cards are unused. An entrance with a badge that was never clicked has its badge bounce until the
     * first click.
     */
    public void setColorCards(List cards) {
        colorCards.clear();
        for (int i = 0; i < textViews.size(); i++) {
            ColorCardItem card = cards != null && i < cards.size() ? (ColorCardItem) cards.get(i) : null;
            colorCards.add(card);
            if (card == null) {
                continue;
            }
            ThumbnailCache.getInstance().loadThumbnail(card.getImageUrl(), this);
            ThumbnailCache.getInstance().loadThumbnail(card.getIconUrl(), this);
            ImageView iconView = (ImageView) iconViews.get(i);
            if (!TextUtils.isEmpty(card.getIconUrl())
                    && SettingsManager.getInstance().getLong("entrance_click_time_" + i, 0) == 0
                    && !animatingEntrances.contains(Integer.valueOf(i))) {
                Animation animation = new ScaleAnimation(1f, 1.25f, 1f, 1.25f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(500);
                animation.setRepeatMode(Animation.REVERSE);
                animation.setRepeatCount(Animation.INFINITE);
                iconView.startAnimation(animation);
                animatingEntrances.add(Integer.valueOf(i));
            }
        }
    }

    @Override
    public void onLoadSucceed(ThumbnailEntry entry) {
        imageHandler.obtainMessage(1, entry).sendToTarget();
    }

    @Override
    public void onLoadFailed(ThumbnailEntry entry) {
        imageHandler.obtainMessage(2, entry).sendToTarget();
    }
}
