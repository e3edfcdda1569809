/*
 * Gates type 5 list cards by the weekly and daily show limits, then strips unusable entries and
 * requires the remaining list to meet the configured minimum. Stats and configs come from the
 * shared per-type maps, and a missing stat is created and stored on the first check. The pruning
 * changes the card's own list, so a later fill counts only the entries that survived.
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

public class ListItemHandler extends BaseHandler
{
    @Override
    public boolean check(CardItem card)
    {
        if (card == null || card.type != 5)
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

            // The limits are tested before pruning, so a card over its weekly limit keeps its full
            // list. Code 1 marks the weekly limit and code 2 the daily one.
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

                // removeUnavailable has just edited item.items in place. Example: five entries
                // with two already installed and minItems 4 leave three, so the card is filtered
                // with code 3.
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

        // Entries are gathered first and removed afterwards, because removing from the list inside
        // the for-each loop would throw ConcurrentModificationException.
        for (ListEntry e : item.items)
        {
            if (e.app == null || LocalApkManager.getInstance().getLocalApkInfo(e.app.packageName) != null)
            {
                temp.add(e);
            }
        }

        // removeAll drops every element equal to one in temp, duplicates included.
        item.items.removeAll(temp);
    }

    @Override
    public void fill(CardItem card)
    {
        if (card == null || card.type != 5)
            return;

        ListItem list = (ListItem) card;
        ConfigEntry cfg = (ConfigEntry) configs.get(list.type);

        if (cfg != null)
        {
            list.weight = cfg.weight;
            list.minItems = cfg.minItems;
            // count is the list size at fill time, after any pruning done by an earlier check.
            list.count = list.items.size();
        }
    }
}
