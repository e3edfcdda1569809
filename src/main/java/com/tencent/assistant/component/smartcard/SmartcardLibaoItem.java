/*
 * Fills a gift pack card from a BannerItem. First the base class sets the title and records the
 * impression. Then the content area is cleared and one row is inflated for each
 * SmartCardLibaoItem, each row with its own listener that carries the item and its index.
 */
package com.tencent.assistant.component.smartcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.tencent.assistant.model.smartcard.BannerItem;
import com.tencent.assistant.model.smartcard.CardItem;
import com.tencent.assistant.protocol.jce.SmartCardLibaoItem;
import com.tencent.qrom.tms.appstore.R;

import java.util.List;

/**
 * Gift pack card (type 1): one row per gift pack; a tap opens its link.
 */
public class SmartcardLibaoItem extends SmartcardBaseItem {

    public SmartcardLibaoItem(Context context) {
        super(context);
    }

    @Override
    public void setCardModel(CardItem card) {
        super.setCardModel(card);
        // The view can be reused for another card, so old rows must be removed before new ones are
        // added.
        contentView.removeAllViews();
        List items = ((BannerItem) card).items;
        // A null item list leaves the card with no rows. Row labels count from 1, so index 0 shows
        // as item 1.
        for (int i = 0; items != null && i < items.size(); i++) {
            TextView row = (TextView) LayoutInflater.from(context).inflate(R.layout.smartcard_libao_row, contentView, false);
            row.setText(context.getString(R.string.smartcard_libao_item, i + 1));
            row.setOnClickListener(new SmartcardLibaoClickListener(this, (SmartCardLibaoItem) items.get(i), i));
            contentView.addView(row);
        }
    }
}
