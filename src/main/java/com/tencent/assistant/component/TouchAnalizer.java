package com.tencent.assistant.component;

/**
 * 触摸的种类
 */
public class TouchAnalizer {

    /** 单击、拖动、单指拖动 */
    public enum BehaviorType {
        SINGLE_CLICK,
        DRAG,
        SINGLE_DRAG
    }
}
