package com.tencent.assistant.manager.smartcard;

import com.tencent.assistant.model.smartcard.CardItem;

/**
 * 类型 0 的卡片只携带配置（由 SmartCardManager.addConfigItem 保存），自己从不显示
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
