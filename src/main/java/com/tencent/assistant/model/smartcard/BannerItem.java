package com.tencent.assistant.model.smartcard;

import java.util.List;

/**
 * Banner card (type 1): a group of gift pack items (SmartCardLibaoItem), each with a jump link.
 */
public class BannerItem extends CardItem {

    /** List of SmartCardLibaoItem. */
    public List items;
    public int minItems;
}
