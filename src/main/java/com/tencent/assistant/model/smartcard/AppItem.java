package com.tencent.assistant.model.smartcard;

import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.model.SimpleAppModel;

import java.util.ArrayList;
import java.util.List;

/**
 * App card (types 2, 4): a group of recommended apps.
 */
public class AppItem extends CardItem {

    /** A list of SimpleAppModel. */
    public List items;
    public int minItems;

    /**
     * Refreshes the items: removes apps without app info or already installed on this device, so that items then holds
     * only apps that can be recommended.
     *
     * @param type the card type
     */
    public void refresh(int type) {
        if (items == null || items.size() == 0) {
            return;
        }
        List<SimpleAppModel> unusable = new ArrayList<SimpleAppModel>();
        for (Object o : items) {
            SimpleAppModel app = (SimpleAppModel) o;
            if (app == null || LocalApkManager.getInstance().getLocalApkInfo(app.packageName) != null) {
                unusable.add(app);
            }
        }
        items.removeAll(unusable);
    }
}
