package com.tencent.assistant.module;

/**
 * Request engine whose events go to module.callback listeners; everything else is BaseEngine's.
 */
public abstract class BaseCallbackEngine extends BaseEngine {
}
