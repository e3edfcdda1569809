package com.tencent.assistant.activity.game;

import com.tencent.assistant.activity.game.callback.RefreshListCallback;
import com.tencent.assistant.module.event.AppEvent;

import java.util.ArrayList;

/**
 * Sent on transport failure. It passes the failure code, true when the failed page was page 1,
 * and an empty list.
 */
class InformationFailNotifier
  implements AppEvent
{
  final GameInformationEngine owner;
  final int errorCode;
  final int pageIndex;
  final int seq;

  InformationFailNotifier(GameInformationEngine owner, int seq, int errorCode, int pageIndex)
  {
    this.owner = owner;
    this.seq = seq;
    this.errorCode = errorCode;
    this.pageIndex = pageIndex;
  }

  @Override
  public void deliver(Object paramObject)
  {
    deliverTo((RefreshListCallback)paramObject);
  }

  public void deliverTo(RefreshListCallback callback)
  {
    callback.onListRefreshed(this.seq, this.errorCode, this.pageIndex == 1, new ArrayList());
  }
}
