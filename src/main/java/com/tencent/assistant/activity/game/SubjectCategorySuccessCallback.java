package com.tencent.assistant.activity.game;

import com.tencent.assistant.activity.game.callback.HasMoreListCallback;
import com.tencent.assistant.module.event.AppEvent;

import java.util.List;

/**
 * Success event for SubjectCategoryEngine, and its error code is always 0. isFirstPage tells
 * whether page 1 was loaded.
 */
class SubjectCategorySuccessCallback implements AppEvent
{
  final boolean isFirstPage;
  final List items;
  final SubjectCategoryEngine owner;
  final int seq;

  SubjectCategorySuccessCallback(SubjectCategoryEngine paramSubjectCategoryEngine, int paramInt, boolean paramBoolean, List paramList)
  {
    this.owner = paramSubjectCategoryEngine;
    this.seq = paramInt;
    this.isFirstPage = paramBoolean;
    this.items = paramList;
  }

  @Override
  public void deliver(Object paramObject)
  {
    deliverTo((HasMoreListCallback)paramObject);
  }

  public void deliverTo(HasMoreListCallback paramHasMoreListCallback)
  {
    paramHasMoreListCallback.onHasMoreLoaded(this.seq, 0, this.isFirstPage, this.items);
  }
}
