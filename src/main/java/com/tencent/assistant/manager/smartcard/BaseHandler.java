package com.tencent.assistant.manager.smartcard;

import com.tencent.assistant.model.smartcard.CardItem;
import com.tencent.assistant.model.smartcard.ConfigEntry;
import com.tencent.assistant.model.smartcard.StatEntry;
import com.tencent.assistant.model.smartcard.StatRecord;
import com.tencent.assistant.st.STConst;
import com.tencent.assistant.st.StatisticsEvent;
import com.tencent.assistant.utils.DateUtils;
import com.tencent.assistant.utils.MessageSender;
import com.tencent.assistant.utils.XLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 一种卡片的处理器：按类型保存配置和展示统计，判断卡片能否显示，并按配置填充卡片
 */
public abstract class BaseHandler {

    /** 类型 -> StatEntry */
    Map stats = new HashMap();
    /** 类型 -> ConfigEntry */
    Map configs = new HashMap();

    /**
     * 卡片能否显示：有配置，且未超过每周、每天的展示次数，条目数不少于 minItems
     */
    public abstract boolean check(CardItem card);

    /**
     * 按配置为卡片填入权重、最少条目数等
     */
    public abstract void fill(CardItem card);

    /**
     * 计入一次展示或点击：展示按今天、本周和总数累加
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
            // record.time 是秒，DateUtils 要毫秒
            if (DateUtils.isSameDay(record.time * 1000L))
                stat.dailyShows++;
            if (DateUtils.isThisWeek(record.time * 1000L))
                stat.weeklyShows++;
            stat.total++;
        }
        stats.put(stat.type, stat);
    }

    /**
     * 同类型的新配置替换旧的
     */
    public void registerConfig(ConfigEntry config) {
        configs.put(config.type, config);
    }

    /**
     * 上报卡片没能显示的原因，reason 形如 "名字||类型|原因码"
     */
    protected void recordFilter(int position, String reason, int type) {
        XLog.i("SmartCard", "filtered at " + position + ": " + reason);
        MessageSender.send(6, new StatisticsEvent(STConst.ST_PAGE_SMARTCARD, type, String.valueOf(position), 100, reason));
    }
}
