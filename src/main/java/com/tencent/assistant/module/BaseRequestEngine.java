package com.tencent.assistant.module;

/**
 * Request engine that only handles its own results; everything is BaseEngine's.
 */
public abstract class BaseRequestEngine extends BaseEngine {
}
