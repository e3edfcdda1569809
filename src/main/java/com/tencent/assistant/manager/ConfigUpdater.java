/*
 * Singleton that compares server-sent configuration blocks with stored settings, writes new values
 * through SettingsManager and records changed keys in a map the caller supplies. All apply methods
 * take the same kind of map, so a caller can run several of them and then pass the filled map to
 * notifyListeners, which hands it to each listener that is still reachable. Listeners are held
 * through weak references tied to a reference queue, so registering a listener does not keep it
 * alive. Cleared references are purged at the next registration. Methods that record changes call
 * put on the map, so the map must be non-null.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.protocol.jce.CommonCfg;
import com.tencent.assistant.protocol.jce.CommonCfgItem;
import com.tencent.assistant.protocol.jce.DownloadCfg;
import com.tencent.assistant.protocol.jce.StatCfg;
import com.tencent.assistant.protocol.jce.TimerCfg;
import com.tencent.assistant.protocol.jce.WebviewCfg;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ConfigUpdater
{
  private static ConfigUpdater instance;
  /**
   * Receives each WeakReference whose listener has been garbage collected, so that
   * registerListener can remove it from listenerQueue.
   */
  private ReferenceQueue referenceQueue = new ReferenceQueue();
  /**
   * Thread-safe queue of WeakReference wrappers, kept in registration order.
   */
  private ConcurrentLinkedQueue listenerQueue = new ConcurrentLinkedQueue();
  
  private ConfigUpdater() {}
  
  public static synchronized ConfigUpdater getInstance()
  {
    if (instance == null) {
      instance = new ConfigUpdater();
    }
    return instance;
  }
  
  /**
   * Null is ignored. A listener that is already present, compared by identity, is not added again.
   */
  public void registerListener(ConfigListener listener)
  {
    if (listener == null) {
      return;
    }
    // drop references whose listeners were already collected
    Reference reference;
    while ((reference = this.referenceQueue.poll()) != null) {
      this.listenerQueue.remove(reference);
    }
    Iterator iterator = this.listenerQueue.iterator();
    while (iterator.hasNext()) {
      if ((ConfigListener)((WeakReference)iterator.next()).get() == listener) {
        return;
      }
    }
    this.listenerQueue.add(new WeakReference(listener, this.referenceQueue));
  }
  
  public void applyUnionUpdateConfig(TimerCfg timerCfg, HashMap changes)
  {
    if (timerCfg != null)
    {
      // Stored values default to -1 when absent, so any server value other than -1 is recorded the
      // first time. Example: with nothing stored and an interval of 30, union_update_interval is
      // set to 30 both in changes and in settings. A second call with 30 changes nothing.
      int interval = SettingsManager.getInstance().getInt("union_update_interval", -1);
      byte retry = SettingsManager.getInstance().getByte("union_update_retry", (byte)-1);
      if (interval != timerCfg.interval)
      {
        changes.put("union_update_interval", Integer.valueOf(timerCfg.interval));
        SettingsManager.getInstance().set("union_update_interval", Integer.valueOf(timerCfg.interval));
      }
      if (retry != timerCfg.retry)
      {
        changes.put("union_update_retry", Byte.valueOf(timerCfg.retry));
        SettingsManager.getInstance().set("union_update_retry", Byte.valueOf(timerCfg.retry));
      }
    }
  }
  
  public void applyHomePageConfig(TimerCfg timerCfg, HashMap changes)
  {
    // Only the interval is compared here; the home page has no retry setting.
    if ((timerCfg != null) && (SettingsManager.getInstance().getInt("home_page_interval", -1) != timerCfg.interval))
    {
      changes.put("home_page_interval", Integer.valueOf(timerCfg.interval));
      SettingsManager.getInstance().set("home_page_interval", Integer.valueOf(timerCfg.interval));
    }
  }
  
  /**
   * Follows the same compare-then-write rule as applyUnionUpdateConfig, under the setting_sync
   * keys.
   */
  public void applySettingSyncConfig(TimerCfg timerCfg, HashMap changes)
  {
    if (timerCfg != null)
    {
      int interval = SettingsManager.getInstance().getInt("setting_sync_interval", -1);
      byte retry = SettingsManager.getInstance().getByte("setting_sync_retry", (byte)-1);
      if (interval != timerCfg.interval)
      {
        changes.put("setting_sync_interval", Integer.valueOf(timerCfg.interval));
        SettingsManager.getInstance().set("setting_sync_interval", Integer.valueOf(timerCfg.interval));
      }
      if (retry != timerCfg.retry)
      {
        changes.put("setting_sync_retry", Byte.valueOf(timerCfg.retry));
        SettingsManager.getInstance().set("setting_sync_retry", Byte.valueOf(timerCfg.retry));
      }
    }
  }
  
  /**
   * Follows the same rule, under the app_update_check keys.
   */
  public void applyAppUpdateCheckConfig(TimerCfg timerCfg, HashMap changes)
  {
    if (timerCfg != null)
    {
      int interval = SettingsManager.getInstance().getInt("app_update_check_interval", -1);
      byte retry = SettingsManager.getInstance().getByte("app_update_check_retry", (byte)-1);
      if (interval != timerCfg.interval)
      {
        changes.put("app_update_check_interval", Integer.valueOf(timerCfg.interval));
        SettingsManager.getInstance().set("app_update_check_interval", Integer.valueOf(timerCfg.interval));
      }
      if (retry != timerCfg.retry)
      {
        changes.put("app_update_check_retry", Byte.valueOf(timerCfg.retry));
        SettingsManager.getInstance().set("app_update_check_retry", Byte.valueOf(timerCfg.retry));
      }
    }
  }
  
  /**
   * Follows the same rule, under the self_update_check keys.
   */
  public void applySelfUpdateCheckConfig(TimerCfg timerCfg, HashMap changes)
  {
    if (timerCfg != null)
    {
      int interval = SettingsManager.getInstance().getInt("self_update_check_interval", -1);
      byte retry = SettingsManager.getInstance().getByte("self_update_check_retry", (byte)-1);
      if (interval != timerCfg.interval)
      {
        changes.put("self_update_check_interval", Integer.valueOf(timerCfg.interval));
        SettingsManager.getInstance().set("self_update_check_interval", Integer.valueOf(timerCfg.interval));
      }
      if (retry != timerCfg.retry)
      {
        changes.put("self_update_check_retry", Byte.valueOf(timerCfg.retry));
        SettingsManager.getInstance().set("self_update_check_retry", Byte.valueOf(timerCfg.retry));
      }
    }
  }
  
  public void applyStatConfig(StatCfg statCfg, HashMap changes)
  {
    if (statCfg != null)
    {
      // Net type and size are stored per stat type, so their change keys carry the type; for
      // example, type 2 gives ST_netType_2 and ST_size_2. The interval is a single setting with
      // the fixed key ST_interval.
      byte type = statCfg.type;
      byte netType = SettingsManager.getInstance().getStatNetType(type);
      if (statCfg.netType != netType)
      {
        changes.put("ST_netType_" + type, Byte.valueOf(statCfg.netType));
        SettingsManager.getInstance().setStatNetType(type, statCfg.netType);
      }
      int size = SettingsManager.getInstance().getStatSize(type);
      if (statCfg.size != size)
      {
        changes.put("ST_size_" + type, Integer.valueOf(statCfg.size));
        SettingsManager.getInstance().setStatSize(type, statCfg.size);
      }
      int interval = SettingsManager.getInstance().getStatInterval();
      if (statCfg.interval != interval)
      {
        changes.put("ST_interval", Integer.valueOf(statCfg.interval));
        SettingsManager.getInstance().setStatInterval(statCfg.interval);
      }
    }
  }
  
  /**
   * All three download settings are written for the given type every time, and nothing is added to
   * changes, so listeners are not told about them.
   */
  public void applyDownloadConfig(DownloadCfg downloadCfg, HashMap changes)
  {
    if (downloadCfg != null)
    {
      SettingsManager.getInstance().setDownloadMaxTasks(downloadCfg.type, downloadCfg.maxTasks);
      SettingsManager.getInstance().setDownloadThreads(downloadCfg.type, downloadCfg.threads);
      SettingsManager.getInstance().setDownloadRetries(downloadCfg.type, downloadCfg.retries);
    }
  }
  
  public void notifyListeners(HashMap changes)
  {
    Iterator iterator = this.listenerQueue.iterator();
    while (iterator.hasNext())
    {
      // References cleared by the collector return null and are skipped. They are removed only on
      // a later registerListener call.
      ConfigListener listener = (ConfigListener)((WeakReference)iterator.next()).get();
      if (listener != null) {
        listener.onConfigChanged(changes);
      }
    }
  }
  
  /**
   * The JSON string is written and recorded every time, even when it has not changed.
   */
  public void applyWebviewConfig(WebviewCfg webviewCfg, HashMap changes)
  {
    if (webviewCfg != null)
    {
      SettingsManager.getInstance().setWebviewConfigJson(webviewCfg.configJson);
      changes.put("key_webview_config_json", webviewCfg.configJson);
    }
  }
  
  /**
   * Stores the raw bytes only; changes is not touched.
   */
  public void saveRawConfig(byte[] rawConfig, HashMap changes)
  {
    SettingsManager.getInstance().setRawConfig(rawConfig);
  }
  
  public void applyCommonConfig(CommonCfg commonCfg, HashMap changes)
  {
    // The default item is the value of the last item whose id is 1, or 0 when there is no such
    // item or commonCfg is null. Example: items with ids 1, 3, 1 and values 2, 5, 4 give 4. A
    // stored non-zero value is reset to 0 when no such item arrives, and changes is never updated.
    int defaultItem = 0;
    int savedItem = SettingsManager.getInstance().getInt("rank_tab_default_item", 0);
    if ((commonCfg != null) && (commonCfg.getItems() != null))
    {
      defaultItem = 0;
      for (CommonCfgItem item : commonCfg.getItems()) {
        defaultItem = item.getId() == 1 ? item.value : defaultItem;
      }
    }
    if (savedItem != defaultItem) {
      SettingsManager.getInstance().set("rank_tab_default_item", Integer.valueOf(defaultItem));
    }
  }
  
  /**
   * Written and recorded every time. AppListManager loads smart cards only when this flag is
   * nonzero.
   */
  public void applySmartCardLoadFlag(int flag, HashMap changes)
  {
    SettingsManager.getInstance().setSmartCardLoadFlag(flag);
    changes.put("key_smart_card_load_flag", Integer.valueOf(flag));
  }
  
  /**
   * Also written and recorded every time, under key_plugin_list_load_flag.
   */
  public void applyPluginListLoadFlag(int flag, HashMap changes)
  {
    SettingsManager.getInstance().setPluginListLoadFlag(flag);
    changes.put("key_plugin_list_load_flag", Integer.valueOf(flag));
  }
}
