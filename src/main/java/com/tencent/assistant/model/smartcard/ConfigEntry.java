package com.tencent.assistant.model.smartcard;

import com.tencent.assistant.protocol.jce.SmartCardCfg;

/**
 * Configuration of one kind of card: the most times it is shown per week and per day, the fewest items, the weight and
 * the options.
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
