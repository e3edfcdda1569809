package com.tencent.assistant.model;

import com.tencent.assistant.model.smartcard.CardItem;

/**
 * 首页列表的一项：type 1 为应用（appModel），type 2 为智能卡片（smartCard）
 */
public class AppListItem {

    public int type;
    public SimpleAppModel appModel;
    public CardItem smartCard;
}
