package com.tencent.assistant.model.smartcard;

import java.util.List;

/**
 * 个性化推荐卡片（类型 3）：一组应用，每页显示 pageSize 个，可换一批
 */
public class PersonalizedCardModel extends CardItem {

    public int pageSize;
    /** SimpleAppModel 列表 */
    public List appList;
}
