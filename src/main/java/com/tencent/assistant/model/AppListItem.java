package com.tencent.assistant.model;

import com.tencent.assistant.model.smartcard.CardItem;

/**
 * An item of the home page list: type 1 is an app (appModel), type 2 a smart card (smartCard).
 */
public class AppListItem {

    public int type;
    public SimpleAppModel appModel;
    public CardItem smartCard;
}
