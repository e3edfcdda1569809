/*
 * Gates banner cards on minimum list size and the weekly and daily show limits, and keeps the
 * per-type show counts those limits read. updateStat turns each show or click record, whether live
 * or loaded from storage, into daily, weekly and total counters. registerConfig stores configs by
 * type. check accepts any BannerItem whatever its type, while fill acts only on type 1.
 */
package com.tencent.assistant.manager.smartcard;

import com.tencent.assistant.model.smartcard.BannerItem;
import com.tencent.assistant.model.smartcard.CardItem;
import com.tencent.assistant.model.smartcard.ConfigEntry;
import com.tencent.assistant.model.smartcard.StatEntry;
import com.tencent.assistant.model.smartcard.StatRecord;
import com.tencent.assistant.utils.DateUtils;

public class StatsHandler extends BaseHandler
{
    @Override
    public boolean check(CardItem item)
    {
        if (item == null || !(item instanceof BannerItem))
            return false;

        BannerItem banner = (BannerItem) item;
        return checkAndRecord(banner, (StatEntry) stats.get(banner.type), (ConfigEntry) configs.get(banner.type));
    }

    private boolean checkAndRecord(BannerItem item, StatEntry stat, ConfigEntry cfg)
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

            // Size is tested before the limits, so an undersized banner is recorded with code 3
            // even when it is also over a limit.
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
    /**
     * 更新运行时的统计信息
     */
    public void updateStat(StatRecord record)
    {
        if (record == null)
            return;

        StatEntry stat = (StatEntry) stats.get(record.type);
        // A record for a type with no stat yet starts a fresh entry labelled with the record's
        // position.
        if (stat == null)
        {
            stat = new StatEntry();
            stat.type = record.type;
            stat.label = String.valueOf(record.position);
        }

        if (record.clicked)
        {
            stat.clicked = true;
        }

        if (record.shown)
        {
            // A record passing both date tests adds one to dailyShows, weeklyShows and total. One
            // passing only isThisWeek adds to weeklyShows and total, and one passing neither adds
            // only to total.
            if (DateUtils.isSameDay(record.time * 1000L))
                stat.dailyShows++;

            if (DateUtils.isThisWeek(record.time * 1000L))
                stat.weeklyShows++;

            stat.total++;
        }

        // Storing back is needed for a newly created entry; for an existing one it rewrites the
        // same object.
        stats.put(stat.type, stat);
    }

    @Override
    public void registerConfig(ConfigEntry config)
    {
        // A later config for the same type replaces the earlier one.
        configs.put(config.type, config);
    }

    @Override
    public void fill(CardItem card)
    {
        if (card == null || card.type != 1)
            return;

        BannerItem banner = (BannerItem) card;
        ConfigEntry cfg = (ConfigEntry) configs.get(banner.type);

        if (cfg != null)
        {
            banner.weight = cfg.weight;
            banner.minItems = cfg.minItems;
        }
    }
}
