/*
 * Event TopicEngine sends when a topic request fails in transport. It passes the transport error
 * code, the first-page flag and a null list to onListLoaded, the same call shape
 * TopicErrorCallback uses for non-zero results.
 */
package com.tencent.assistant.activity.game;

import com.tencent.assistant.activity.game.callback.TextOrListCallback;
import com.tencent.assistant.module.event.AppEvent;

class TopicFailCallback implements AppEvent
{
  final TopicEngine owner;
  final boolean firstPage;
  final int errorCode;
  final int seq;

  TopicFailCallback(TopicEngine owner, int seq, int errorCode, boolean firstPage)
  {
    this.owner = owner;
    this.seq = seq;
    this.errorCode = errorCode;
    this.firstPage = firstPage;
  }

  @Override
  public void deliver(Object paramObject) {
    deliverTo((TextOrListCallback)paramObject);
  }

  public void deliverTo(TextOrListCallback paramTextOrListCallback)
  {
    paramTextOrListCallback.onListLoaded(this.seq, this.errorCode, this.firstPage, null);
  }
}
