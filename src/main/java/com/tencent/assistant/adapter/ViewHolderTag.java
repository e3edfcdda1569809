package com.tencent.assistant.adapter;

/**
 * Tag of a list row View: the row's holder, from which a click takes the row position.
 */
public class ViewHolderTag {
    public final ItemViewHolderPair holder;

    public ViewHolderTag(ItemViewHolderPair holder) {
        this.holder = holder;
    }
}
