package com.tencent.assistant.model.smartcard;

/**
 * 智能卡片的基类：类型、名字、在列表中的位置（槽位）和权重
 */
public class CardItem {

    /** 卡片类型，SmartCardManager 按它找处理器 */
    public int type;
    public String name;
    /** 卡片要插入的列表位置 */
    public int position;
    /** 由配置填入 */
    public int weight;
}
