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
 * 应用列表卡片（类型 2、4 的 AppItem，类型 5、7、8 的 ListItem）：每个应用一行，带状态按钮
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

    /** 卡片里的应用：AppItem 的 items，或 ListItem 各条目的应用 */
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
