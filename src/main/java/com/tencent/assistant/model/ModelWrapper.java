package com.tencent.assistant.model;

/**
 * An item in a list, carrying its app (null when it has none).
 */
public class ModelWrapper {
    public SimpleAppModel appModel;
}
