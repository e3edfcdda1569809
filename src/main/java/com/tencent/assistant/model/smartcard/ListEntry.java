package com.tencent.assistant.model.smartcard;

import com.tencent.assistant.model.SimpleAppModel;

/**
 * One entry of a list card: an app.
 */
public class ListEntry {

    public SimpleAppModel app;
}
