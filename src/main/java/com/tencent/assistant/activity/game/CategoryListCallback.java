/*
 * Event that passes the categories list from a successful CategoryEngine reply to a
 * SingleListCallback with error code 0. The list is the parsed reply field, passed on without
 * conversion.
 */
package com.tencent.assistant.activity.game;

import com.tencent.assistant.activity.game.callback.SingleListCallback;
import com.tencent.assistant.module.event.AppEvent;

import java.util.List;

class CategoryListCallback implements AppEvent
{
  final int seq;
  final List categories;
  final CategoryEngine owner;
  
  CategoryListCallback(CategoryEngine paramCategoryEngine, int paramInt, List paramList)
  {
    this.owner = paramCategoryEngine;
    this.seq = paramInt;
    this.categories = paramList;
  }

  @Override
  public void deliver(Object paramObject)
  {
    deliverTo((SingleListCallback)paramObject);
  }

  public void deliverTo(SingleListCallback paramSingleListCallback)
  {
    paramSingleListCallback.onListLoaded(this.seq, 0, this.categories);
  }
}
