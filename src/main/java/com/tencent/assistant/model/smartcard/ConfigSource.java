package com.tencent.assistant.model.smartcard;

/**
 * 携带配置的卡片（类型 0）：列表中下发的某类卡片的展示限制，本身不显示
 */
public class ConfigSource extends CardItem {

    public int dailyLimit;
    public int weeklyLimit;
    public int option;
}
