package com.tencent.assistant.component.smartcard;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.manager.smartcard.SmartCardManager;
import com.tencent.assistant.manager.smartcard.StatusListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.smartcard.CardItem;
import com.tencent.assistant.st.STConst;
import com.tencent.assistant.st.StatCodeMapper;
import com.tencent.qrom.tms.appstore.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * One smart card in the homepage list: title, a "more" link (when there is a link) and a content area that subclasses
 * fill by card type. A SmartcardBaseItem created directly with new is the generic card row, holding the card view of
 * that type. Each card records one impression through StatusListener the first time it is shown, and a tap on the card
 * records a click.
 */
public class SmartcardBaseItem extends LinearLayout {

    /** Identifies the card in the view: type, id (the card's slot) and the "more" link. */
    static class CardModel {
        int cardType;
        int cardId;
        String actionUrl;
    }

    /** Cards whose impression has been recorded; each card is recorded only once. */
    private static final Set<CardItem> shownCards = Collections.newSetFromMap(new WeakHashMap<CardItem, Boolean>());

    Context context;
    CardModel cardModel;
    StatusListener cardListener = SmartCardManager.getInstance();
    CardItem card;
    TextView titleView;
    TextView linkView;
    LinearLayout contentView;
    /** The card view held by a generic card row. */
    private SmartcardBaseItem typedItem;

    public SmartcardBaseItem(Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
        if (getClass() != SmartcardBaseItem.class) {
            LayoutInflater.from(context).inflate(R.layout.smartcard_frame, this);
            titleView = (TextView) findViewById(R.id.smartcard_title);
            linkView = (TextView) findViewById(R.id.smartcard_link);
            contentView = (LinearLayout) findViewById(R.id.smartcard_content);
            setOnClickListener(new SmartcardBaseItemClickListener(this));
            linkView.setOnClickListener(new SmartcardBaseLinkClickListener(this));
        }
    }

    /** The card view for the type: 1 gift pack, 3 personalized recommendations, 6 self-update, others an app list. */
    static SmartcardBaseItem create(Context context, int type) {
        switch (type) {
            case 1:
                return new SmartcardLibaoItem(context);
            case 3:
                return new SmartcardPersonalizedItem(context);
            case 6:
                return new SmartCardSelfUpdateItem(context);
            default:
                return new SmartcardAppListItem(context);
        }
    }

    /**
     * Shows a card (AppListItem.smartCard).
     */
    public void setCardModel(CardItem card) {
        if (getClass() == SmartcardBaseItem.class) {
            // Generic card row: when the type changes, it switches to a card view of the new type.
            if (typedItem == null || typedItem.card.type != card.type) {
                removeAllViews();
                typedItem = create(context, card.type);
                addView(typedItem);
            }
            typedItem.setCardModel(card);
            this.card = card;
            this.cardModel = typedItem.cardModel;
            return;
        }
        this.card = card;
        cardModel = new CardModel();
        cardModel.cardType = card.type;
        cardModel.cardId = card.position;
        titleView.setText(card.name);
        linkView.setVisibility(TextUtils.isEmpty(cardModel.actionUrl) ? GONE : VISIBLE);
        if (shownCards.add(card) && cardListener != null)
            cardListener.recordShow(card.type, card.position);
    }

    /** The id of the page it is on, used as the next page's preActivityTagName. */
    int getActivityTagName() {
        return context instanceof BaseActivity ? ((BaseActivity) context).getPageId() : BaseActivity.DEFAULT_PAGE_ID;
    }

    /** The stats slot of row position on the card. */
    String getSlotId(int position) {
        return String.format("03_%03d", position + 1);
    }

    /** Extra stats data: card type|slot|row. */
    String getExtraData(int index) {
        return cardModel.cardType + "|" + cardModel.cardId + "|" + index;
    }

    /** Reports one tap on the card. */
    void reportStat(String slotId, int actionId) {
        Map<String, String> extras = new HashMap<String, String>();
        extras.put("tma_st_extradata", getExtraData(0));
        StatCodeMapper.getInstance().report(getActivityTagName(), STConst.ST_PAGE_ORIGINAL, slotId, actionId,
                STConst.ST_USER_ACTION_EXTRADATA_TYPE_DEFAULT, extras);
    }

    /**
     * Adds an app row to parent: icon, name, summary and state button (the button's tag is the app, and taps go to
     * action); returns the row.
     */
    View addAppRow(ViewGroup parent, SimpleAppModel app, View.OnClickListener action) {
        View row = LayoutInflater.from(context).inflate(R.layout.smartcard_app_row, parent, false);
        ((TextView) row.findViewById(R.id.smartcard_app_name)).setText(app.appName);
        ((TextView) row.findViewById(R.id.smartcard_app_desc)).setText(app.cardDescription);
        AppStateButton button = (AppStateButton) row.findViewById(R.id.smartcard_app_button);
        button.setAppModel(app);
        button.setTag(app);
        button.setOnClickListener(action);
        parent.addView(row);
        return row;
    }

    /**
     * The app's state button was pressed: downloads, pauses, resumes, installs or opens according to the app's current
     * state.
     */
    void onAppAction(SimpleAppModel app) {
        AppStateButton button = (AppStateButton) findViewWithTag(app);
        if (button != null)
            button.onClick(button);
    }
}
