/*
 * Event TopicEngine sends when a topic reply carries a non-zero head result. Delivery calls
 * onListLoaded with that result as the error code, the first-page flag and a null list, and does
 * not call onTextLoaded.
 */
package com.tencent.assistant.activity.game;

import com.tencent.assistant.activity.game.callback.TextOrListCallback;
import com.tencent.assistant.module.event.AppEvent;

class TopicErrorCallback implements AppEvent
{
  final TopicEngine owner;
  final boolean firstPage;
  final int errorCode;
  final int seq;

  TopicErrorCallback(TopicEngine owner, int seq, int errorCode, boolean firstPage)
  {
    this.owner = owner;
    this.seq = seq;
    this.errorCode = errorCode;
    this.firstPage = firstPage;
  }

  @Override
  public void deliver(Object paramObject)
  {
    deliverTo((TextOrListCallback)paramObject);
  }

  public void deliverTo(TextOrListCallback paramTextOrListCallback)
  {
    paramTextOrListCallback.onListLoaded(this.seq, this.errorCode, this.firstPage, null);
  }
}
