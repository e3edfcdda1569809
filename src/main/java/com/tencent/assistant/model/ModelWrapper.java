package com.tencent.assistant.model;

/**
 * 列表里的一项，带着它的应用（没有应用时为 null）
 */
public class ModelWrapper {
    public SimpleAppModel appModel;
}
