package com.tencent.assistant.activity.game;

import com.tencent.assistant.activity.game.callback.TextOrListCallback;
import com.tencent.assistant.module.event.AppEvent;

import java.util.List;

/**
 * The hasMore field holds the engine's first-page flag.
 */
class TopicSuccessCallback implements AppEvent
{
  final boolean hasMore;
  final int seq;
  final String subtitle;
  final List topics;
  final String title;
  final TopicEngine owner;

  TopicSuccessCallback(TopicEngine paramTopicEngine, boolean paramBoolean, int paramInt, String paramString1, String paramString2, List paramList)
  {
    this.owner = paramTopicEngine;
    this.hasMore = paramBoolean;
    this.seq = paramInt;
    this.title = paramString1;
    this.subtitle = paramString2;
    this.topics = paramList;
  }

  @Override
  public void deliver(Object paramObject)
  {
    deliverTo((TextOrListCallback)paramObject);
  }

  public void deliverTo(TextOrListCallback paramTextOrListCallback)
  {
    // Title and subtitle go out only for page 1, and before the list. Every page then gets its
    // list with error code 0.
    if (this.hasMore){
       int i = this.seq;
       String str2 = this.title;
       String str3 = this.subtitle;
       paramTextOrListCallback.onTextLoaded(i, 0, str2, str3);
    }
    int j = this.seq;
    boolean bool = this.hasMore;
    List localList = this.topics;
    paramTextOrListCallback.onListLoaded(j, 0, bool, localList);
  }
}
