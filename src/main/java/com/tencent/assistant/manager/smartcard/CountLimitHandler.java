/*
 * Decides whether a type 2 card may be shown, and copies its configured weight and minimum size
 * onto it. check fetches the shared per-type stat and config. checkAndRecord stores a new stat
 * when none exists, refreshes the card, and then applies the size test, the weekly limit and the
 * daily limit in that order, recording the first failure as a filter reason. fill needs only a
 * config and does not depend on check.
 */
package com.tencent.assistant.manager.smartcard;

import com.tencent.assistant.model.smartcard.AppItem;
import com.tencent.assistant.model.smartcard.CardItem;
import com.tencent.assistant.model.smartcard.ConfigEntry;
import com.tencent.assistant.model.smartcard.StatEntry;

public class CountLimitHandler extends BaseHandler
{
    @Override
    public boolean check(CardItem card)
    {
        if (card == null || card.type != 2)
            return false;

        StatEntry stat = (StatEntry) stats.get(card.type);
        ConfigEntry cfg = (ConfigEntry) configs.get(card.type);

        return checkAndRecord((AppItem) card, stat, cfg);
    }

    private boolean checkAndRecord(AppItem item, StatEntry stat, ConfigEntry cfg)
    {
        boolean triggered = false;

        // No config means false with no reason recorded, so a type with no config is skipped
        // without a trace.
        if (cfg != null)
        {
            if (stat == null)
            {
                stat = new StatEntry();
                stat.label = item.name;
                stat.type = item.type;

                stats.put(stat.type, stat);
            }

            item.refresh(item.type);

            // refresh runs just above, so this counts the refreshed list. With minItems 3 and two
            // entries the card gets code 3, even if it is also over a show limit.
            if (item.items == null || item.items.size() < cfg.minItems)
            {
                String filterReason = item.name + "||" + item.type + "|3";
                recordFilter(item.position, filterReason, item.type);
            }
            else if (stat.weeklyShows >= cfg.weeklyLimit)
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
                triggered = true;
            }
        }

        return triggered;
    }

    @Override
    public void fill(CardItem card)
    {
        if (card == null || card.type != 2)
            return;

        AppItem app = (AppItem) card;
        ConfigEntry cfg = (ConfigEntry) configs.get(app.type);

        if (cfg != null)
        {
            app.weight = cfg.weight;
            app.minItems = cfg.minItems;
        }
    }
}
