package com.tencent.assistant.model.smartcard;

/**
 * A card carrying config (type 0): display limits for one kind of card, delivered in the list; not shown itself.
 */
public class ConfigSource extends CardItem {

    public int dailyLimit;
    public int weeklyLimit;
    public int option;
}
