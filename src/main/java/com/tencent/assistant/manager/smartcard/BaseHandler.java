package com.tencent.assistant.manager.smartcard;

import com.tencent.assistant.model.smartcard.CardItem;
import com.tencent.assistant.model.smartcard.ConfigEntry;
import com.tencent.assistant.model.smartcard.StatEntry;
import com.tencent.assistant.model.smartcard.StatRecord;
import com.tencent.assistant.st.STConst;
import com.tencent.assistant.st.StatCodeMapper;
import com.tencent.assistant.st.StatisticsEvent;
import com.tencent.assistant.utils.DateUtils;
import com.tencent.assistant.utils.MessageSender;
import com.tencent.assistant.utils.XLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Handler for one kind of card: keeps configs and impression stats by type, decides whether a card can show, and fills
 * cards from the config.
 */
public abstract class BaseHandler {

    /** Type -> StatEntry */
    Map stats = new HashMap();
    /** Type -> ConfigEntry */
    Map configs = new HashMap();

    /**
     * Whether a card can show: it has a config, has not passed the weekly or daily impression limits, and has at least
     * minItems items.
     */
    public abstract boolean check(CardItem card);

    /**
     * Fills in the card's weight, minimum item count and so on from the config.
     */
    public abstract void fill(CardItem card);

    /**
     * Counts one impression or click: impressions add to today's, this week's and the total counts.
     */
    public void updateStat(StatRecord record) {
        if (record == null)
            return;

        StatEntry stat = (StatEntry) stats.get(record.type);
        if (stat == null) {
            stat = new StatEntry();
            stat.type = record.type;
        }
        if (record.clicked)
            stat.clicked = true;
        if (record.shown) {
            // record.time is in seconds; DateUtils wants milliseconds.
            if (DateUtils.isSameDay(record.time * 1000L))
                stat.dailyShows++;
            if (DateUtils.isThisWeek(record.time * 1000L))
                stat.weeklyShows++;
            stat.total++;
        }
        stats.put(stat.type, stat);
    }

    /**
     * A new config of the same type replaces the old one.
     */
    public void registerConfig(ConfigEntry config) {
        configs.put(config.type, config);
    }

    /**
     * Reports why a card could not be shown; reason looks like "name||type|reason code".
     */
    protected void recordFilter(int position, String reason, int type) {
        XLog.i("SmartCard", "filtered at " + position + ": " + reason);
        MessageSender.send(StatCodeMapper.MSG_STATISTICS, new StatisticsEvent(STConst.ST_PAGE_SMARTCARD, type, String.valueOf(position), 100, reason));
    }
}
