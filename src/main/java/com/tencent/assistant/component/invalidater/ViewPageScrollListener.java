package com.tencent.assistant.component.invalidater;

/**
 * Page-change listener, and also the ViewInvalidater of the lists on the pages: a list's refresh message is handed to
 * onInvalidate when its turn comes.
 */
public abstract class ViewPageScrollListener extends ViewInvalidater {

    /** The page at position was selected (also called when the same page is selected again). */
    public void onPageSelected(int position) {
    }

    /** A refresh message from a list; the subclass decides who handles it. */
    public void onInvalidate(ViewInvalidateMessage msg) {
    }

    @Override
    public void dispatchMessage(ViewInvalidateMessage msg) {
        onInvalidate(msg);
    }
}
