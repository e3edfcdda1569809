package com.tencent.assistant.component.invalidater;

/**
 * 翻页的监听，同时是页面里各列表的 ViewInvalidater：列表发来的刷新消息轮到时交给 onInvalidate
 */
public abstract class ViewPageScrollListener extends ViewInvalidater {

    /** 选中了第 position 页（再次选中同一页也会调） */
    public void onPageSelected(int position) {
    }

    /** 列表的刷新消息；子类决定交给谁处理 */
    public void onInvalidate(ViewInvalidateMessage msg) {
    }

    @Override
    public void dispatchMessage(ViewInvalidateMessage msg) {
        onInvalidate(msg);
    }
}
