package com.tencent.assistant.activity.game;

import com.tencent.assistant.activity.game.callback.FlaggedListCallback;
import com.tencent.assistant.module.event.AppEvent;

import java.util.List;

/**
 * Success event with error code always 0. hasMore holds the engine's first-page flag, which is
 * what onFlaggedListLoaded receives.
 */
class CategoryGameDetailSuccessCallback implements AppEvent
{
  final boolean hasMore;
  final List items;
  final int seq;
  final CategoryGameDetailEngine owner;

  CategoryGameDetailSuccessCallback(CategoryGameDetailEngine paramCategoryGameDetailEngine, int paramInt, boolean paramBoolean, List paramList)
  {
    this.owner = paramCategoryGameDetailEngine;
    this.seq = paramInt;
    this.hasMore = paramBoolean;
    this.items = paramList;
  }

  @Override
  public void deliver(Object paramObject)
  {
    deliverTo((FlaggedListCallback)paramObject);
  }

  public void deliverTo(FlaggedListCallback paramFlaggedListCallback)
  {
    paramFlaggedListCallback.onFlaggedListLoaded(this.seq, 0, this.hasMore, this.items);
  }
}
