package com.tencent.assistant.model.smartcard;

import java.util.List;

/**
 * 列表卡片（类型 5、7、8）：一组应用条目；类型 7 只给 uin 对应的手机 QQ 用户看
 */
public class ListItem extends CardItem {

    public List<ListEntry> items;
    public int minItems;
    /** 过滤后可显示的条目数，由配置填充时写入 */
    public int count;
    /** 卡片所属的手机 QQ 号 */
    public long uin;
}
