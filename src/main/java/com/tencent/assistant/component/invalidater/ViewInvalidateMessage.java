package com.tencent.assistant.component.invalidater;

/**
 * 界面刷新消息：what、两个整数参数、附带的数据（多为 Map），和处理它的 target
 */
public class ViewInvalidateMessage {

    public int what;
    public int arg1;
    public int arg2;
    public Object params;
    /** 发出消息的视图的编号 */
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
