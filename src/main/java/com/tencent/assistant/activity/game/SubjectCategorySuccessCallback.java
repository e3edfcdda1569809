package com.tencent.assistant.activity.game;

import com.tencent.assistant.activity.game.callback.HasMoreListCallback;
import com.tencent.assistant.module.event.AppEvent;

import java.util.List;

/**
 * Success event for SubjectCategoryEngine, and its error code is always 0. The hasMore field holds
 * the engine's first-page flag, which is what onHasMoreLoaded receives.
 */
class SubjectCategorySuccessCallback implements AppEvent
{
  final boolean hasMore;
  final List items;
  final SubjectCategoryEngine owner;
  final int seq;

  SubjectCategorySuccessCallback(SubjectCategoryEngine paramSubjectCategoryEngine, int paramInt, boolean paramBoolean, List paramList)
  {
    this.owner = paramSubjectCategoryEngine;
    this.seq = paramInt;
    this.hasMore = paramBoolean;
    this.items = paramList;
  }

  @Override
  public void deliver(Object paramObject)
  {
    deliverTo((HasMoreListCallback)paramObject);
  }

  public void deliverTo(HasMoreListCallback paramHasMoreListCallback)
  {
    int i = this.seq;
    boolean bool = this.hasMore;
    List localList = this.items;
    paramHasMoreListCallback.onHasMoreLoaded(i, 0, bool, localList);
  }
}
