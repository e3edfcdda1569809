package com.tencent.assistant.model.smartcard;

import java.util.List;

/**
 * Personalized recommendation card (type 3): a set of apps, pageSize shown per page, which can switch to another batch.
 */
public class PersonalizedCardModel extends CardItem {

    public int pageSize;
    /** List of SimpleAppModel */
    public List appList;
}
