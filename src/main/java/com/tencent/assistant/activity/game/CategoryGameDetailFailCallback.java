/*
 * Event for a category game reply whose head result was non-zero. It hands that result to a
 * FlaggedListCallback as the error code, with the first-page flag false and a null list, so
 * listeners must allow for a null list.
 */
package com.tencent.assistant.activity.game;

import com.tencent.assistant.activity.game.callback.FlaggedListCallback;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdResponse;
import com.tencent.assistant.module.event.AppEvent;

class CategoryGameDetailFailCallback implements AppEvent
{
  final int seq;
  final GetMiniGameCmdResponse response;
  final CategoryGameDetailEngine owner;

  CategoryGameDetailFailCallback(CategoryGameDetailEngine owner, int seq, GetMiniGameCmdResponse response)
  {
    this.owner = owner;
    this.seq = seq;
    this.response = response;
  }

  @Override
  public void deliver(Object paramObject)
  {
    deliverTo((FlaggedListCallback)paramObject);
  }

  public void deliverTo(FlaggedListCallback paramFlaggedListCallback)
  {
    paramFlaggedListCallback.onFlaggedListLoaded(this.seq, this.response.head.result, false, null);
  }
}
