/*
 * Carries one page of topic games, plus the reply's title and subtitle, from TopicEngine to a
 * TextOrListCallback with error code 0.
 */
package com.tencent.assistant.activity.game;

import com.tencent.assistant.activity.game.callback.TextOrListCallback;
import com.tencent.assistant.module.event.AppEvent;

import java.util.List;

class TopicSuccessCallback implements AppEvent
{
  final boolean isFirstPage;
  final int seq;
  final String subtitle;
  final List topics;
  final String title;
  final TopicEngine owner;

  TopicSuccessCallback(TopicEngine owner, boolean isFirstPage, int seq, String title, String subtitle, List topics)
  {
    this.owner = owner;
    this.isFirstPage = isFirstPage;
    this.seq = seq;
    this.title = title;
    this.subtitle = subtitle;
    this.topics = topics;
  }

  @Override
  public void deliver(Object paramObject)
  {
    deliverTo((TextOrListCallback)paramObject);
  }

  public void deliverTo(TextOrListCallback paramTextOrListCallback)
  {
    // Title and subtitle are sent only for the first page and before the list. For page 1 a
    // listener gets onTextLoaded and then onListLoaded; for later pages it gets only onListLoaded.
    if (this.isFirstPage){
       paramTextOrListCallback.onTextLoaded(this.seq, 0, this.title, this.subtitle);
    }
    paramTextOrListCallback.onListLoaded(this.seq, 0, this.isFirstPage, this.topics);
  }
}
