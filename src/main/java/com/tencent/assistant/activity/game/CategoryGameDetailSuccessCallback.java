/*
 * Carries one page of converted game models from CategoryGameDetailEngine to a
 * FlaggedListCallback.
 */
package com.tencent.assistant.activity.game;

import com.tencent.assistant.activity.game.callback.FlaggedListCallback;
import com.tencent.assistant.module.event.AppEvent;

import java.util.List;

/**
 * Success event with error code always 0. isFirstPage tells whether page 1 was loaded.
 */
class CategoryGameDetailSuccessCallback implements AppEvent
{
  final boolean isFirstPage;
  final List items;
  final int seq;
  final CategoryGameDetailEngine owner;

  CategoryGameDetailSuccessCallback(CategoryGameDetailEngine owner, int seq, boolean isFirstPage, List items)
  {
    this.owner = owner;
    this.seq = seq;
    this.isFirstPage = isFirstPage;
    this.items = items;
  }

  @Override
  public void deliver(Object paramObject)
  {
    deliverTo((FlaggedListCallback)paramObject);
  }

  public void deliverTo(FlaggedListCallback paramFlaggedListCallback)
  {
    // The list is the one built for this reply. On the first page the engine has also copied it
    // into its items; on later pages only the listener receives it.
    paramFlaggedListCallback.onFlaggedListLoaded(this.seq, 0, this.isFirstPage, this.items);
  }
}
