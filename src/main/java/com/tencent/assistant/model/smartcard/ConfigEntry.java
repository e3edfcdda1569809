package com.tencent.assistant.model.smartcard;

import com.tencent.assistant.protocol.jce.SmartCardCfg;

/**
 * 一类卡片的配置：每周、每天最多展示几次，至少几个条目，权重和选项
 */
public class ConfigEntry {

    public int type;
    public String name;
    public int dailyLimit;
    public int weeklyLimit;
    public int minItems;
    public int weight;
    public int option;

    public void fromCfg(SmartCardCfg cfg) {
        type = cfg.type;
        name = cfg.name;
        dailyLimit = cfg.dailyLimit;
        weeklyLimit = cfg.weeklyLimit;
        minItems = cfg.minItems;
        weight = cfg.weight;
        option = cfg.option;
    }
}
