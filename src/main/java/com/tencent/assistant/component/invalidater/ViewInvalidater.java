package com.tencent.assistant.component.invalidater;

import com.tencent.assistant.utils.MainThreadHandler;

/**
 * 界面刷新消息的中转：sendMessage 排进主线程的队列，轮到时 dispatchMessage 交给消息的 target
 */
public class ViewInvalidater {

    public void sendMessage(final ViewInvalidateMessage msg) {
        MainThreadHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                dispatchMessage(msg);
            }
        });
    }

    /** 立刻处理：没有 target 的消息丢掉 */
    public void dispatchMessage(ViewInvalidateMessage msg) {
        if (msg.target != null) {
            msg.target.handleInvalidateMessage(msg);
        }
    }
}
