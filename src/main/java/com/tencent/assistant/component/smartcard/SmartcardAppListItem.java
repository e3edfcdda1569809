package com.tencent.assistant.component.smartcard;

import android.content.Context;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.smartcard.AppItem;
import com.tencent.assistant.model.smartcard.CardItem;
import com.tencent.assistant.model.smartcard.ListEntry;
import com.tencent.assistant.model.smartcard.ListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * App list card (AppItem of types 2 and 4, ListItem of types 5, 7 and 8): one row per app, with a state button.
 */
public class SmartcardAppListItem extends SmartcardBaseItem {

    public SmartcardAppListItem(Context context) {
        super(context);
    }

    @Override
    public void setCardModel(CardItem card) {
        super.setCardModel(card);
        contentView.removeAllViews();
        List apps = getApps(card);
        for (int i = 0; i < apps.size(); i++) {
            SimpleAppModel app = (SimpleAppModel) apps.get(i);
            addAppRow(contentView, app, new SmartcardAppListActionListener(this, app, i))
                    .setOnClickListener(new SmartcardAppListDetailListener(this, app, i));
        }
    }

    /** The apps in the card: the AppItem's items, or the app of each ListItem entry. */
    private static List getApps(CardItem card) {
        List apps = new ArrayList();
        if (card instanceof AppItem && ((AppItem) card).items != null) {
            apps.addAll(((AppItem) card).items);
        } else if (card instanceof ListItem && ((ListItem) card).items != null) {
            for (ListEntry entry : ((ListItem) card).items)
                apps.add(entry.app);
        }
        return apps;
    }
}
