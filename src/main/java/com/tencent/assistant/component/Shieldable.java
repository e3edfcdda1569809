package com.tencent.assistant.component;

/**
 * A view whose touches can be shielded: while shielded it no longer intercepts drags itself.
 */
public interface Shieldable {

    void setShielded(boolean shielded);
}
