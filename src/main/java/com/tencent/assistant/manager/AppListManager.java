/*
 * Singleton that turns homepage app pages into display items, placing server-provided smart cards
 * at the slots they target, and passes results and flag changes on to registered AppListCallback
 * listeners. start() connects AppListListener to the homepage and smart-card sources and
 * FlagChangeListener to UnionUpdateManager, then requests data. Results return through
 * AppListListener, which calls buildItems and then notifyAppListLoaded. itemCount carries the slot
 * position across pages, while loaded and pendingFlags hold back flag notifications until a page
 * has been delivered.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.localres.ListenerDispatcher;
import com.tencent.assistant.manager.smartcard.SmartCardManager;
import com.tencent.assistant.model.AppListItem;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.TopicModel;
import com.tencent.assistant.module.HomepageManager;
import com.tencent.assistant.module.SmartCardEngine;
import com.tencent.assistant.module.UnionUpdateManager;
import com.tencent.assistant.module.callback.AppListCallback;
import com.tencent.assistant.smartcard.SmartCardData;
import com.tencent.assistant.utils.AppFilterUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppListManager
  extends ListenerDispatcher
{
  private static AppListManager instance;
  /**
   * Running slot position for the next page. It is reset to 0 on a first page or by reset(), and
   * buildItems advances it.
   */
  int itemCount;
  private SmartCardEngine smartCardEngine = new SmartCardEngine();
  private HomepageManager homepageManager = HomepageManager.getInstance();
  private AppListListener appListListener = new AppListListener(this);
  FlagChangeListener flagChangeListener = new FlagChangeListener(this);
  boolean loaded = false;
  /**
   * Flags received while loaded is false. AppListResultCallback replays them after a page has been
   * delivered.
   */
  List pendingFlags = Collections.synchronizedList(new ArrayList());
  SmartCardData smartCardData = new SmartCardData();
  private volatile boolean listenersRegistered = false;
  private volatile boolean dataRequested = false;
  
  public static synchronized AppListManager getInstance()
  {
    if (instance == null) {
      instance = new AppListManager();
    }
    return instance;
  }
  
  public void start()
  {
    // Registration happens at most once per instance. reset() does not clear this flag, so
    // repeated start() calls never register twice.
    if (!this.listenersRegistered)
    {
      this.listenersRegistered = true;
      // The return value is discarded; this call only makes sure the SmartCardManager instance has
      // been created.
      SmartCardManager.getInstance();
      this.smartCardEngine.register(this.appListListener);
      this.homepageManager.register(this.appListListener);
      UnionUpdateManager.getInstance().register(this.flagChangeListener);
    }
    // Data is requested once, until reset() clears dataRequested.
    if (!this.dataRequested)
    {
      this.dataRequested = true;
      this.homepageManager.refresh();
      // Smart cards are fetched only when the stored load flag is nonzero, which is the flag
      // ConfigUpdater.applySmartCardLoadFlag writes.
      if (isSmartCardEnabled())
      {
        this.smartCardData.reset();
        this.smartCardEngine.load(0);
      }
    }
  }
  
  private boolean isSmartCardEnabled()
  {
    return SettingsManager.getInstance().getSmartCardLoadFlag() != 0;
  }
  
  public void updateData(boolean loadMore, byte[] contextData)
  {
    if (!loadMore)
    {
      this.homepageManager.refresh();
      return;
    }
    this.homepageManager.loadHomepage(contextData);
  }
  
  public int getErrorCode()
  {
    return this.homepageManager.getErrorCode();
  }
  
  public byte[] getContextData()
  {
    return this.homepageManager.getContextData();
  }
  
  public boolean hasMore()
  {
    return this.homepageManager.isHasMore();
  }
  
  public List getHomepageItems()
  {
    return buildItems(this.homepageManager.getHomepageItems(), 0);
  }
  
  public ArrayList getHeaderList()
  {
    return this.homepageManager.getTopItems();
  }
  
  public TopicModel getTopic()
  {
    return this.homepageManager.getPageModel();
  }
  
  final void notifyAppListLoaded(int requestId, int errorCode, boolean hasMore, byte[] contextData, boolean firstPage, ArrayList headerList, List items)
  {
    notifyListeners(new AppListResultCallback(this, requestId, errorCode, hasMore, contextData, firstPage, headerList, items));
  }
  
  void notifyFlagChanged(int flag)
  {
    notifyListeners(new FlagChangedCallback(this, flag));
  }
  
  /**
   * Walks slots starting at position and asks smartCardData for cards at each slot. A triggered
   * card fills the slot; otherwise the next filtered app does, and only then does appIndex
   * advance. Example: three apps from position 10 with a card triggered at 11 give app, card, app,
   * app at slots 10 to 13, and itemCount grows by 4. Returns null and leaves itemCount unchanged
   * when apps or the filtered list is null or empty.
   */
  public synchronized List buildItems(List apps, int position)
  {
    List result = null;
    if ((apps != null) && (apps.size() > 0))
    {
      List items = new ArrayList();
      List filtered = AppFilterUtils.filterApps(position, this.smartCardData, apps);
      if ((filtered != null) && (filtered.size() > 0))
      {
        int appIndex = 0;
        // each position holds either a triggered smart card or the next app
        while (appIndex < filtered.size())
        {
          AppListItem item = new AppListItem();
          List cards = this.smartCardData.getCards(position);
          if ((cards != null) && (cards.size() > 0))
          {
            item.smartCard = SmartCardManager.getInstance().findTriggered(cards);
            SmartCardManager.getInstance().updateItem(item.smartCard);
            item.type = 2;
          }
          // An untriggered card leaves smartCard null, so the slot falls back to an app and type
          // is overwritten to 1.
          if (item.smartCard == null)
          {
            item.appModel = (SimpleAppModel)filtered.get(appIndex);
            item.type = 1;
            appIndex++;
          }
          position++;
          items.add(item);
        }
        if (items != null) {
          this.itemCount += items.size();
        }
        result = items;
      }
    }
    return result;
  }
  
  public void onLoadCallback(AppListCallback callback)
  {
    addListener(callback);
  }
  
  public void reset()
  {
    this.itemCount = 0;
    this.dataRequested = false;
  }
}
