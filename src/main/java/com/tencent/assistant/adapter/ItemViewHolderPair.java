/*
 * Pairs an app row holder with its secondary row holder.
 */
package com.tencent.assistant.adapter;

public class ItemViewHolderPair {
    public AppItemViewHolder itemHolder;
    public SecondaryViewHolder secondaryHolder;
}
