/*
 * Event for a subject area reply that arrived with a non-zero head result. Delivery passes that
 * result as the error code, with the first-page flag fixed to false and a null list, whatever page
 * was being loaded.
 */
package com.tencent.assistant.activity.game;

import com.tencent.assistant.activity.game.callback.SubjectListCallback;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdResponse;
import com.tencent.assistant.module.event.AppEvent;

class SubjectCategoryFailCallback implements AppEvent
{
  final SubjectCategoryEngine owner;
  final GetMiniGameCmdResponse response;
  final int seq;

  SubjectCategoryFailCallback(SubjectCategoryEngine owner, int seq, GetMiniGameCmdResponse response)
  {
    this.owner = owner;
    this.seq = seq;
    this.response = response;
  }

  @Override
  public void deliver(Object paramObject)
  {
    deliverTo((SubjectListCallback)paramObject);
  }

  public void deliverTo(SubjectListCallback callback)
  {
    callback.onSubjectListLoaded(this.seq, this.response.head.result, false, null);
  }
}
