/*
 * Handles type 3 cards. check() lets a card through only if its type has a config, it is under the
 * weekly and daily impression limits, and enough apps remain after null and installed ones are
 * removed. Each rejection goes to recordFilter with code 1, 2 or 3. fill() copies only the config
 * weight onto the card.
 */
package com.tencent.assistant.manager.smartcard;

import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.smartcard.CardItem;
import com.tencent.assistant.model.smartcard.ConfigEntry;
import com.tencent.assistant.model.smartcard.PersonalizedCardModel;
import com.tencent.assistant.model.smartcard.StatEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Decides whether a type 3 personalized recommendation card can be shown: after installed apps are removed, by show
 * count and minimum number of items.
 */
public class TagHandler extends BaseHandler {

    @Override
    public boolean check(CardItem card) {
        if (card == null || card.type != 3)
            return false;

        PersonalizedCardModel item = (PersonalizedCardModel) card;
        StatEntry stat = (StatEntry) stats.get(card.type);
        ConfigEntry cfg = (ConfigEntry) configs.get(card.type);
        // Without a config for the type the card is refused before any StatEntry is created.
        if (cfg == null)
            return false;

        // The first check for a type stores an empty StatEntry, so a card with no impressions yet
        // passes both limits unless a limit is 0.
        if (stat == null) {
            stat = new StatEntry();
            stat.label = item.name;
            stat.type = item.type;
            stats.put(stat.type, stat);
        }

        // E.g. name "Games", type 3 and the weekly limit reached give "Games||3|1".
        String reason = item.name + "||" + item.type + "|";
        // Weekly is tested before daily, so a card over both limits reports code 1.
        if (stat.weeklyShows >= cfg.weeklyLimit) {
            recordFilter(item.position, reason + 1, item.type);
            return false;
        }
        if (stat.dailyShows >= cfg.dailyLimit) {
            recordFilter(item.position, reason + 2, item.type);
            return false;
        }
        // appList is changed in place, so installed apps stay removed from the card even when the
        // size test below fails.
        removeInstalled(item);
        // E.g. minItems 4 and six apps, three of them installed, leave three, so the card is
        // refused with code 3.
        if (item.appList == null || item.appList.size() < cfg.minItems) {
            recordFilter(item.position, reason + 3, item.type);
            return false;
        }
        return true;
    }

    /**
     * Removes from appList the apps without app info or already installed on this device.
     */
    private void removeInstalled(PersonalizedCardModel item) {
        if (item.appList == null || item.appList.size() == 0)
            return;

        // Matches are collected first and removed afterwards, because removing inside the for-each
        // would throw ConcurrentModificationException.
        List<SimpleAppModel> temp = new ArrayList<SimpleAppModel>();
        for (Object o : item.appList) {
            SimpleAppModel app = (SimpleAppModel) o;
            // A package that LocalApkManager has info for counts as installed.
            if (app == null || LocalApkManager.getInstance().getLocalApkInfo(app.packageName) != null)
                temp.add(app);
        }
        item.appList.removeAll(temp);
    }

    @Override
    public void fill(CardItem card) {
        if (card == null || card.type != 3)
            return;

        ConfigEntry cfg = (ConfigEntry) configs.get(card.type);
        if (cfg != null)
            card.weight = cfg.weight;
    }
}
