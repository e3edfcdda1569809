/*
 * Routes smart cards to per-type handlers and keeps their configs and show statistics in step with
 * the database. Construction starts InitTask on a background thread, which fills the handler map
 * and loads stored data. Until that finishes, lookups find no handler, so findTriggered returns
 * null and updateItem does nothing. findTriggered picks the first card in priority order whose
 * handler accepts it, and updateItem lets that handler fill in configured values. The record
 * methods update in-memory stats through the handler before saving asynchronously.
 */
package com.tencent.assistant.manager.smartcard;

import com.tencent.assistant.db.table.ConfigDao;
import com.tencent.assistant.db.table.StatDao;
import com.tencent.assistant.model.smartcard.CardItem;
import com.tencent.assistant.model.smartcard.ConfigEntry;
import com.tencent.assistant.model.smartcard.ConfigSource;
import com.tencent.assistant.model.smartcard.StatRecord;
import com.tencent.assistant.protocol.jce.SmartCardCfg;
import com.tencent.assistant.protocol.jce.SmartCardCfgList;
import com.tencent.assistant.utils.DateUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartCardManager implements StatusListener
{
    private static SmartCardManager instance;

    /**
     * Maps a card type to its handler. Keys are the types registered in registerHandlers; any
     * other type has no handler.
     */
    Map handlers = new HashMap();

    private ConfigDao configDao = new ConfigDao();
    StatDao statDao = new StatDao();

    public SmartCardManager()
    {
        startInitTask();
    }

    /**
     * Synchronized so that concurrent first calls share a single lazily created instance.
     */
    public synchronized static SmartCardManager getInstance()
    {
        if (instance == null)
        {
            instance = new SmartCardManager();
        }

        return instance;
    }

    private void startInitTask()
    {
        TemporaryThreadManager.get().start(new InitTask(this));
    }

    /**
     * Must run before loadConfigs and loadStats, which drop any entry whose type has no handler.
     */
    final void registerHandlers()
    {
        ConfigSourceHandler configSource = new ConfigSourceHandler();
        handlers.put(0, configSource);

        SimpleItemHandler simple = new SimpleItemHandler();
        handlers.put(4, simple);

        StatsHandler stat = new StatsHandler();
        handlers.put(1, stat);

        CountLimitHandler count = new CountLimitHandler();
        handlers.put(2, count);

        TagHandler tag = new TagHandler();
        handlers.put(3, tag);
        
        SelfUpdateHandler selfUpdate = new SelfUpdateHandler();
        handlers.put(6, selfUpdate);
        
        ListItemHandler listItem = new ListItemHandler();
        handlers.put(5, listItem);
        
        LoginItemHandler loginItem = new LoginItemHandler();
        handlers.put(7, loginItem);
        
        PlainItemHandler plainItem = new PlainItemHandler();
        handlers.put(8, plainItem);
    }

    final void loadConfigs()
    {
        List list = configDao.loadAll();
        if (list != null && list.size() > 0)
        {
            for (int i = 0; i < list.size(); i++)
            {
                ConfigEntry cfg = (ConfigEntry) list.get(i);
                // Configs for types without a handler are skipped, not kept for later.
                BaseHandler handler = (BaseHandler) handlers.get(cfg.type);

                if (handler != null)
                    handler.registerConfig(cfg);
            }
        }
    }

    final void loadStats()
    {
        List list = statDao.loadAll();
        if (list != null && list.size() > 0)
        {
            for (int i = 0; i < list.size(); i++)
            {
                StatRecord record = (StatRecord) list.get(i);
                // Each stored record is replayed through its handler's updateStat, so in-memory
                // counts are rebuilt from what survived pruneStats.
                BaseHandler handler = (BaseHandler) handlers.get(record.type);

                if (handler != null)
                    handler.updateStat(record);
            }
        }
    }

    final void pruneStats()
    {
        // 删除一个月之前所有的记录
        statDao.deleteBefore(DateUtils.getTimeBefore(30));
    }

    /**
     * 从可选列表中获取满足条件的项（需要满足具体的业务规则）
     * 
     * @param list 提供的列表，提供的顺序按优先级降序
     * 
     * @return 符合的item，优先级最高的一个。如果都没有符合，那么返回null。此外，置于item中的列表必须满足最小值要求。
     * 
     */
    public CardItem findTriggered(List list)
    {
        if (list == null || list.size() <= 0)
            return null;

        // Earlier items that fail their checks may still be changed (refreshed or pruned lists)
        // and have filter reasons recorded before a later item wins.
        for (int i = 0; i < list.size(); i++)
        {
            CardItem item = (CardItem) list.get(i);

            // 类型为0的项携带配置，先保存配置
            if (item.type == 0)
            {
                // The save runs asynchronously, so the handler check just below may still see the
                // previous config.
                addConfigItem(item);
            }

            // A type 0 item then also goes through the handler under key 0 like any other card. An
            // item whose type has no handler is skipped.
            BaseHandler handler = (BaseHandler) handlers.get(item.type);
            if (handler != null && handler.check(item))
                return item;
        }

        return null;
    }

    /**
     * 根据配置为item填入动态数据
     * 
     * @param item 需要填充的item
     */
    public void updateItem(CardItem item)
    {
        if (item != null)
        {
            BaseHandler handler = (BaseHandler) handlers.get(item.type);
            if (handler != null)
            {
                handler.fill(item);
            }
        }
    }

    /**
     * 将配置类型的item转换为配置项并异步保存
     * @param item 待转换的item
     * @return 是否为配置项
     */
    public boolean addConfigItem(CardItem item)
    {
        // Only ConfigSource cards count. The result says whether a save was queued, not whether it
        // succeeded.
        boolean isConfig = false;
        if (item != null && item instanceof ConfigSource)
        {
            ConfigSource src = (ConfigSource) item;

            ConfigEntry entry = new ConfigEntry();
            entry.type = src.type;
            entry.name = src.name;
            entry.dailyLimit = src.dailyLimit;
            entry.weeklyLimit = src.weeklyLimit;
            entry.weight = src.weight;
            entry.option = src.option;

            isConfig = true;

            // Registration and saving both happen inside SaveConfigTask, off the calling thread.
            TemporaryThreadManager.get().start(new SaveConfigTask(this, entry));
        }

        return isConfig;
    }

    /**
     * 导入配置项
     * 
     * @param list 配置列表
     * @return true - 操作成功; false - 操作失败
     */
    public boolean importConfigs(SmartCardCfgList list)
    {
        boolean imported = false;
        // Returns true for any non-empty list, even if every element is null or every insert
        // fails. Null or empty input returns false without touching anything.
        if (list != null && list.cfgList != null && list.cfgList.size() > 0)
        {
            for (int i = 0; i < list.cfgList.size(); i++)
            {
                SmartCardCfg item = (SmartCardCfg) list.cfgList.get(i);
                if (item != null)
                {
                    ConfigEntry entry = new ConfigEntry();
                    entry.fromCfg(item);

                    BaseHandler handler = (BaseHandler) handlers.get(entry.type);
                    if (handler != null)
                    {
                        // Unlike addConfigItem, registration and the database insert here run
                        // synchronously on the caller's thread.
                        handler.registerConfig(entry);
                    }

                    saveConfig(entry);
                }
            }

            imported = true;
        }

        return imported;
    }

    public boolean saveConfig(ConfigEntry entry)
    {
        return configDao.insert(entry) > 0;
    }

    @Override
    public void recordShow(int type, int position)
    {
        StatRecord record = new StatRecord();
        record.position = position;
        record.type = type;
        record.shown = true;
        // Stored in seconds; StatsHandler multiplies by 1000 before its day and week tests, so 5
        // becomes 5000.
        record.time = System.currentTimeMillis() / 1000;

        BaseHandler handler = (BaseHandler) handlers.get(record.type);
        if (handler != null)
        {
            // Memory is updated on the caller's thread before the record is handed to a background
            // save.
            handler.updateStat(record);
        }

        saveStat(record);
    }

    @Override
    public void recordClick(int type, int position)
    {
        StatRecord record = new StatRecord();
        record.position = position;
        record.type = type;
        record.clicked = true;
        record.time = System.currentTimeMillis() / 1000;

        BaseHandler handler = (BaseHandler) handlers.get(record.type);
        if (handler != null)
        {
            handler.updateStat(record);
        }

        saveStat(record);
    }

    public void saveStat(StatRecord record)
    {
        TemporaryThreadManager.get().start(new SaveStatTask(this, record));
    }

}
