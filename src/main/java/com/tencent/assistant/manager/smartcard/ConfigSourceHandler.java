package com.tencent.assistant.manager.smartcard;

import com.tencent.assistant.model.smartcard.CardItem;

/**
 * Cards of type 0 only carry configuration (saved by SmartCardManager.addConfigItem) and are never shown themselves.
 */
public class ConfigSourceHandler extends BaseHandler {

    @Override
    public boolean check(CardItem card) {
        return false;
    }

    @Override
    public void fill(CardItem card) {
    }
}
