/*
 * Carries one page of subject areas, parsed but not converted, from SubjectCategoryEngine to a
 * SubjectListCallback.
 */
package com.tencent.assistant.activity.game;

import com.tencent.assistant.activity.game.callback.SubjectListCallback;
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

  SubjectCategorySuccessCallback(SubjectCategoryEngine owner, int seq, boolean isFirstPage, List items)
  {
    this.owner = owner;
    this.seq = seq;
    this.isFirstPage = isFirstPage;
    this.items = items;
  }

  @Override
  public void deliver(Object paramObject)
  {
    deliverTo((SubjectListCallback)paramObject);
  }

  public void deliverTo(SubjectListCallback callback)
  {
    // The list object the engine received is passed straight through, and the listener decides
    // whether to replace or append based on isFirstPage.
    callback.onSubjectListLoaded(this.seq, 0, this.isFirstPage, this.items);
  }
}
