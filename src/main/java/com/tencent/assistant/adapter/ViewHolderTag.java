package com.tencent.assistant.adapter;

/**
 * 列表行 View 的 tag：这一行的 holder，点击时从中取行的位置
 */
public class ViewHolderTag {
    public final ItemViewHolderPair holder;

    public ViewHolderTag(ItemViewHolderPair holder) {
        this.holder = holder;
    }
}
