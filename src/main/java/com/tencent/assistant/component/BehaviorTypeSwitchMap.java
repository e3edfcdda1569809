/*
 * Gives SINGLE_CLICK case 1, DRAG case 2 and SINGLE_DRAG case 3. Every other BehaviorType constant
 * keeps the default 0.
 */
package com.tencent.assistant.component;

// Maps BehaviorType ordinals to the case indices of a switch statement.
class BehaviorTypeSwitchMap {
    static final int[] BEHAVIOR_TYPE_CASES = new int[TouchAnalizer.BehaviorType.values().length];

    static {
        try {
            // A missing constant throws NoSuchFieldError, which is swallowed, so its slot stays 0.
            BEHAVIOR_TYPE_CASES[TouchAnalizer.BehaviorType.SINGLE_CLICK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            BEHAVIOR_TYPE_CASES[TouchAnalizer.BehaviorType.DRAG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            BEHAVIOR_TYPE_CASES[TouchAnalizer.BehaviorType.SINGLE_DRAG.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
