package com.tencent.assistant.activity.game;

import com.tencent.assistant.activity.game.callback.RefreshListCallback;
import com.tencent.assistant.module.event.AppEvent;

import java.util.ArrayList;

/**
 * Event that always reports an empty list with error code 0. The boolean it passes on is true only
 * when pageSize is 1.
 */
class AdvCategoryCallback
  implements AppEvent
{
  final GameInformationEngine owner;
  final int pageIndex;
  final int pageSize;
  final int seq;

  /**
   * Arguments are seq, pageIndex, pageSize in that order, not in field order.
   */
  AdvCategoryCallback(GameInformationEngine paramGameInformationEngine, int paramInt1, int paramInt2, int paramInt3)
  {
    this.owner = paramGameInformationEngine;
    this.seq = paramInt1;
    this.pageIndex = paramInt2;
    this.pageSize = paramInt3;
  }

  @Override
  public void deliver(Object paramObject)
  {
    deliverTo((RefreshListCallback)paramObject);
  }

  public void deliverTo(RefreshListCallback paramRefreshListCallback)
  {
    int i = this.seq;
    int j = this.pageIndex;
    ArrayList localArrayList = new ArrayList();
    paramRefreshListCallback.onListRefreshed(i, j, this.pageSize == 1, localArrayList);
  }
}
