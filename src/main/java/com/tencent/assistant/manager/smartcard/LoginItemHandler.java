/*
 * Gates type 7 list cards. After the weekly and daily show limits, the card passes only when
 * LoginProxy reports isMobileQLogin and getMobileQUin equals the card's uin, and then only if its
 * list still meets the configured minimum once unusable entries are removed. Stats and configs
 * come from the shared per-type maps, and a missing stat is created on the first check. fill
 * copies weight and minimum size and counts the list as it stands.
 */
package com.tencent.assistant.manager.smartcard;

import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.model.smartcard.CardItem;
import com.tencent.assistant.model.smartcard.ConfigEntry;
import com.tencent.assistant.model.smartcard.ListEntry;
import com.tencent.assistant.model.smartcard.ListItem;
import com.tencent.assistant.model.smartcard.StatEntry;

import java.util.ArrayList;
import java.util.List;

public class LoginItemHandler extends BaseHandler
{
    @Override
    public boolean check(CardItem card)
    {
        if (card == null || card.type != 7)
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
            else if (!LoginProxy.getInstance().isMobileQLogin())
            {
                // Not being logged in and being logged in with another uin both record code 7, so
                // the reason does not tell them apart.
                String filterReason = item.name + "||" + item.type + "|7";
                recordFilter(item.position, filterReason, item.type);
            }
            else
            {
                long userId = LoginProxy.getInstance().getMobileQUin();
                // Example: a card carrying uin 1001, checked while uin 2002 is logged in, is
                // filtered with code 7 and keeps its list untouched.
                if (item.uin != userId)
                {
                    String filterReason = item.name + "||" + item.type + "|7";
                    recordFilter(item.position, filterReason, item.type);
                }
                else
                {
                    // 只向前端提供可用的item条目
                    removeUnavailable(item);

                    // Pruning happens only after every limit and login check has passed, so a
                    // filtered card keeps its original list, while this size test sees the pruned
                    // one.
                    if (item.items == null || item.items.size() < cfg.minItems)
                    {
                        String filterReason = item.name + "||" + item.type + "|3";
                        recordFilter(item.position, filterReason, item.type);
                    }
                    else
                        triggered = true;
                }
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

        // Entries without app info, or whose package LocalApkManager already has local info for,
        // are collected first and removed after the loop to avoid ConcurrentModificationException.
        for (ListEntry e : item.items)
        {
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
        if (card == null || card.type != 7)
            return;

        ListItem list = (ListItem) card;
        ConfigEntry cfg = (ConfigEntry) configs.get(list.type);

        if (cfg != null)
        {
            list.weight = cfg.weight;
            list.minItems = cfg.minItems;
            // count reflects the list after any pruning from an earlier check.
            list.count = list.items.size();
        }
    }
}
