package com.tencent.assistant.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.protocol.jce.ActionUrl;
import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.qrom.tms.appstore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of quick entrances above the hot list (texts and links in res/values/tabs.xml); clicking one opens its link;
 * the color cards from the server supply the entrances' images in turn.
 */
public class RankHotListQuickEntranceView extends LinearLayout {

    Context context;
    private final List<TXImageView> images = new ArrayList<TXImageView>();

    public RankHotListQuickEntranceView(Context context) {
        super(context);
        this.context = context;
        setOrientation(HORIZONTAL);
        String[] titles = getResources().getStringArray(R.array.rank_hot_entrance_titles);
        String[] links = getResources().getStringArray(R.array.rank_hot_entrance_links);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < titles.length; i++) {
            View item = inflater.inflate(R.layout.rank_hot_entrance_item, this, false);
            ((TextView) item.findViewById(R.id.rank_entrance_text)).setText(titles[i]);
            TXImageView image = (TXImageView) item.findViewById(R.id.rank_entrance_icon);
            image.setImageResource(R.drawable.rank_entrance_default);
            images.add(image);
            item.setOnClickListener(new RankHotEntranceClickListener(this, new ActionUrl(links[i], 0), links[i]));
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** The i-th card's image goes to the i-th entrance, extra cards are unused; null changes nothing. */
    public void setColorCards(List cards) {
        for (int i = 0; cards != null && i < cards.size() && i < images.size(); i++) {
            images.get(i).updateImageView(((ColorCardItem) cards.get(i)).getImageUrl(), R.drawable.rank_entrance_default,
                    TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
        }
    }
}
