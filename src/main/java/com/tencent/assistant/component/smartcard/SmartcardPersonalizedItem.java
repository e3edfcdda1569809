package com.tencent.assistant.component.smartcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.smartcard.CardItem;
import com.tencent.assistant.model.smartcard.PersonalizedCardModel;
import com.tencent.qrom.tms.appstore.R;

import java.util.List;

/**
 * Personalized recommendation card (type 3): pageSize apps per page, with "Next batch" when the apps fill more than a page.
 */
public class SmartcardPersonalizedItem extends SmartcardBaseItem {

    /** The position in appList of this page's first app. */
    int pageOffset;
    private LinearLayout rowsView;
    private TextView switchView;

    public SmartcardPersonalizedItem(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.smartcard_personalized, contentView);
        rowsView = (LinearLayout) findViewById(R.id.smartcard_rows);
        switchView = (TextView) findViewById(R.id.smartcard_switch);
    }

    @Override
    public void setCardModel(CardItem card) {
        if (card != this.card)
            pageOffset = 0;
        super.setCardModel(card);
        PersonalizedCardModel model = (PersonalizedCardModel) card;
        boolean paged = model.appList != null && model.pageSize > 0 && model.appList.size() > model.pageSize;
        switchView.setVisibility(paged ? VISIBLE : GONE);
        switchView.setOnClickListener(new SmartcardPersonalizedSwitchListener(this, model));
        refreshPage();
    }

    /** Shows one page of apps from pageOffset, wrapping from the end of the list to its start. */
    void refreshPage() {
        rowsView.removeAllViews();
        PersonalizedCardModel model = (PersonalizedCardModel) card;
        List apps = model.appList;
        int size = apps == null ? 0 : apps.size();
        int count = model.pageSize > 0 ? Math.min(model.pageSize, size) : size;
        for (int i = 0; i < count; i++) {
            SimpleAppModel app = (SimpleAppModel) apps.get((pageOffset + i) % size);
            addAppRow(rowsView, app, new SmartcardPersonalizedAppListener(this, app, i))
                    .setOnClickListener(new SmartcardPersonalizedDetailListener(this, app, i));
        }
    }
}
