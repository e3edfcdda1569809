package com.tencent.assistant.component.invalidater;

/**
 * A view refresh message: what, two integer arguments, attached data (mostly a Map), and the target that handles it.
 */
public class ViewInvalidateMessage {

    public int what;
    public int arg1;
    public int arg2;
    public Object params;
    /** The id of the view that sent the message. */
    public int viewId;
    public ViewInvalidateMessageHandler target;

    public ViewInvalidateMessage(int what) {
        this(what, null, null);
    }

    public ViewInvalidateMessage(int what, Object params, ViewInvalidateMessageHandler target) {
        this.what = what;
        this.params = params;
        this.target = target;
    }
}
