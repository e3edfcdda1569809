package com.tencent.assistant.component;

/**
 * Kinds of touch.
 */
public class TouchAnalizer {

    /** Single click, drag, single-finger drag. */
    public enum BehaviorType {
        SINGLE_CLICK,
        DRAG,
        SINGLE_DRAG
    }
}
