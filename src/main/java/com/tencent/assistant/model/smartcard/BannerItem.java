package com.tencent.assistant.model.smartcard;

import java.util.List;

/**
 * 横幅卡片（类型 1）：一组礼包条目（SmartCardLibaoItem），各带一个跳转链接
 */
public class BannerItem extends CardItem {

    /** SmartCardLibaoItem 列表 */
    public List items;
    public int minItems;
}
