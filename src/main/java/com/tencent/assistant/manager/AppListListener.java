/*
 * Receives smart-card and homepage-list callbacks for one AppListManager and writes into that
 * manager's package-private state. Each homepage page is turned into list items, sets the
 * manager's loaded flag and is then re-dispatched to the manager's own listeners.
 */
package com.tencent.assistant.manager;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.listener.HomepageListener;
import com.tencent.assistant.module.callback.SmartCardCallback;
import com.tencent.assistant.protocol.jce.GetSmartCardsResponse;

import java.util.ArrayList;
import java.util.List;

class AppListListener
  implements SmartCardCallback, HomepageListener
{
  final AppListManager manager;
  
  AppListListener(AppListManager manager)
  {
    this.manager = manager;
  }
  
  @Override
  public void onSmartCardResponse(int requestId, int errorCode, List cards, int position, JceStruct response)
  {
    // Null responses are skipped, so any earlier smart-card data stays in place.
    if (response != null) {
      this.manager.smartCardData.setResponse((GetSmartCardsResponse)response);
    }
  }
  
  @Override
  public void onNoData(int requestId, int errorCode) {}
  
  @Override
  public void onResult(int requestId, int errorCode, boolean hasMore, byte[] contextData, boolean firstPage, ArrayList headerList, List apps)
  {
    // A first page restarts slot positions at 0, and later pages continue from the running count.
    if (firstPage) {
      this.manager.itemCount = 0;
    }
    List items = this.manager.buildItems(apps, this.manager.itemCount);
    this.manager.loaded = true;
    this.manager.notifyAppListLoaded(requestId, errorCode, hasMore, contextData, firstPage, headerList, items);
  }
}
