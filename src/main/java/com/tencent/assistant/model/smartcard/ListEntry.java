package com.tencent.assistant.model.smartcard;

import com.tencent.assistant.model.SimpleAppModel;

/**
 * 列表卡片中的一条：一个应用
 */
public class ListEntry {

    public SimpleAppModel app;
}
