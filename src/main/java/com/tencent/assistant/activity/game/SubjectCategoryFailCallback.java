package com.tencent.assistant.activity.game;

import com.tencent.assistant.activity.game.callback.HasMoreListCallback;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdResponse;
import com.tencent.assistant.module.event.AppEvent;

/**
 * Sent when the server answers with a non-zero resultId. That resultId becomes the error code,
 * with the flag false and a null list.
 */
class SubjectCategoryFailCallback implements AppEvent
{
  final SubjectCategoryEngine owner;
  final GetMiniGameCmdResponse response;
  final int seq;

  SubjectCategoryFailCallback(SubjectCategoryEngine paramSubjectCategoryEngine, int paramInt, GetMiniGameCmdResponse paramGetMiniGameCmdResponse)
  {
    this.owner = paramSubjectCategoryEngine;
    this.seq = paramInt;
    this.response = paramGetMiniGameCmdResponse;
  }

  @Override
  public void deliver(Object paramObject)
  {
    deliverTo((HasMoreListCallback)paramObject);
  }

  public void deliverTo(HasMoreListCallback paramHasMoreListCallback)
  {
    paramHasMoreListCallback.onHasMoreLoaded(this.seq, this.response.head.result, false, null);
  }
}
