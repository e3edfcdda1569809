/*
 * Gates type 8 list cards in the same order as the other list handlers: the weekly limit, then the
 * daily limit, then removal of entries that lack app info or are already installed, then a
 * minimum-size test on what remains. The shared per-type stat map gains an entry the first time a
 * type is checked without one. fill copies weight and minimum size but sets no count.
 */
package com.tencent.assistant.manager.smartcard;

import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.model.smartcard.CardItem;
import com.tencent.assistant.model.smartcard.ConfigEntry;
import com.tencent.assistant.model.smartcard.ListEntry;
import com.tencent.assistant.model.smartcard.ListItem;
import com.tencent.assistant.model.smartcard.StatEntry;

import java.util.ArrayList;
import java.util.List;

public class PlainItemHandler extends BaseHandler
{
    @Override
    public boolean check(CardItem card)
    {
        if (card == null || card.type != 8)
            return false;

        StatEntry stat = (StatEntry) stats.get(card.type);
        ConfigEntry cfg = (ConfigEntry) configs.get(card.type);

        return checkAndRecord((ListItem) card, stat, cfg);
    }

    private boolean checkAndRecord(ListItem item, StatEntry stat, ConfigEntry cfg)
    {
        boolean triggered = false;

        if (cfg != null)
        {
            if (stat == null)
            {
                stat = new StatEntry();
                stat.label = item.name;
                stat.type = item.type;

                stats.put(stat.type, stat);
            }

            // The limits use >=, so with weeklyLimit 3 the card is filtered with code 1 once
            // weeklyShows reaches 3.
            if (stat.weeklyShows >= cfg.weeklyLimit)
            {
                String filterReason = item.name + "||" + item.type + "|1";
                recordFilter(item.position, filterReason, item.type);
            }
            else if (stat.dailyShows >= cfg.dailyLimit)
            {
                String filterReason = item.name + "||" + item.type + "|2";
                recordFilter(item.position, filterReason, item.type);
            }
            else
            {
                // 只向前端提供可用的item条目
                removeUnavailable(item);

                // removeUnavailable has just edited item.items in place, so this test, and the
                // caller, see only the remaining entries.
                if (item.items == null || item.items.size() < cfg.minItems)
                {
                    String filterReason = item.name + "||" + item.type + "|3";
                    recordFilter(item.position, filterReason, item.type);
                }
                else
                    triggered = true;
            }
        }

        return triggered;
    }

    /**
     * 从item的list中移除没有应用信息或应用已安装的条目
     * 
     * @param item 刷入的item
     */
    private void removeUnavailable(ListItem item)
    {
        if (item == null || item.items == null || item.items.size() == 0)
            return;

        List<ListEntry> temp = new ArrayList<ListEntry>();

        for (ListEntry e : item.items)
        {
            // Collecting into temp and removing afterwards avoids modifying the list while the
            // for-each loop walks it.
            if (e.app == null || LocalApkManager.getInstance().getLocalApkInfo(e.app.packageName) != null)
            {
                temp.add(e);
            }
        }

        item.items.removeAll(temp);
    }

    @Override
    public void fill(CardItem card)
    {
        if (card == null || card.type != 8)
            return;

        ListItem list = (ListItem) card;
        ConfigEntry cfg = (ConfigEntry) configs.get(list.type);

        // Without a config the card keeps whatever weight and minItems it already had.
        if (cfg != null)
        {
            list.weight = cfg.weight;
            list.minItems = cfg.minItems;
        }
    }
}
