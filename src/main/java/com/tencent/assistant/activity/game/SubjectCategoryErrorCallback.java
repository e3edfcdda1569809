/*
 * Event for a SubjectCategoryEngine request that failed in transport. It gives a
 * SubjectListCallback the transport error code and a null list.
 */
package com.tencent.assistant.activity.game;

import com.tencent.assistant.activity.game.callback.SubjectListCallback;
import com.tencent.assistant.module.event.AppEvent;

class SubjectCategoryErrorCallback implements AppEvent
{
  final int errorCode;
  final int pageIndex;
  final SubjectCategoryEngine owner;
  final int seq;

  SubjectCategoryErrorCallback(SubjectCategoryEngine owner, int seq, int errorCode, int pageIndex)
  {
    this.owner = owner;
    this.seq = seq;
    this.errorCode = errorCode;
    this.pageIndex = pageIndex;
  }

  @Override
  public void deliver(Object paramObject)
  {
    deliverTo((SubjectListCallback)paramObject);
  }

  public void deliverTo(SubjectListCallback callback)
  {
    // The first-page flag is derived here from the stored index: pageIndex 1 gives true and any
    // other value gives false.
    callback.onSubjectListLoaded(this.seq, this.errorCode, this.pageIndex == 1, null);
  }
}
