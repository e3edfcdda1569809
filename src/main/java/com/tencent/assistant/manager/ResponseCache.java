/*
 * Typed read and write helpers over JceCache for server responses, each bound to fixed cache keys.
 * Paged lists use a base key for the first page and, for later pages, the base key plus a suffix
 * built from the paging context, all inside one cache group. Saving a first page calls
 * JceCache.clearGroup on that group before writing. Single responses use read and write under one
 * key, plain lists use readList and writeList, and the app update lists are spread over three
 * numbered keys.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.db.JceCache;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;
import com.tencent.assistant.protocol.jce.AutoDownloadCfg;
import com.tencent.assistant.protocol.jce.AutoDownloadInfo;
import com.tencent.assistant.protocol.jce.CheckSelfUpdateResponse;
import com.tencent.assistant.protocol.jce.GetAppCategoryResponse;
import com.tencent.assistant.protocol.jce.GetAppListResponse;
import com.tencent.assistant.protocol.jce.GetAutoDownloadResponse;
import com.tencent.assistant.protocol.jce.GetCollectionResponse;
import com.tencent.assistant.protocol.jce.GetGroupAppsResponse;
import com.tencent.assistant.protocol.jce.GetHomepageResponse;
import com.tencent.assistant.protocol.jce.GetOpRegularInfoResponse;
import com.tencent.assistant.protocol.jce.GetRecommendTabPageResponse;
import com.tencent.assistant.protocol.jce.GetSmartCardsResponse;
import com.tencent.assistant.protocol.jce.GetTheHottestAppListResponse;
import com.tencent.assistant.protocol.jce.IPData;
import com.tencent.assistant.protocol.jce.SearchAdvancedHotWordsResponse;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class ResponseCache
{
  public GetHomepageResponse getHomepageCache(byte[] contextData)
  {
    String key = "home_page";
    // Loads use the same key rule as saves, so a null or empty context reads the first-page entry.
    if ((contextData != null) && (contextData.length > 0)) {
      key = "home_page_" + toKeySuffix(contextData);
    }
    return (GetHomepageResponse)JceCache.readGrouped(key, "home", GetHomepageResponse.class);
  }
  
  public void saveHomepageCache(byte[] contextData, GetHomepageResponse response)
  {
    String key = "home_page";
    // Only a first-page save takes the else branch and clears the home group.
    if ((contextData != null) && (contextData.length != 0)) {
      key = "home_page_" + toKeySuffix(contextData);
    } else {
      JceCache.clearGroup("home");
    }
    JceCache.writeGrouped(key, "home", response);
  }
  
  /**
   * Uses the same paging scheme as the homepage methods, under the collection group.
   */
  public GetCollectionResponse loadCollection(byte[] contextData)
  {
    String key = "collection_list";
    if ((contextData != null) && (contextData.length > 0)) {
      key = "collection_list_" + toKeySuffix(contextData);
    }
    return (GetCollectionResponse)JceCache.readGrouped(key, "collection", GetCollectionResponse.class);
  }
  
  public void saveCollection(byte[] contextData, GetCollectionResponse response)
  {
    String key = "collection_list";
    if ((contextData != null) && (contextData.length != 0)) {
      key = "collection_list_" + toKeySuffix(contextData);
    } else {
      JceCache.clearGroup("collection");
    }
    JceCache.writeGrouped(key, "collection", response);
  }
  
  /**
   * Calls clearGroup on the same collection group that saveCollection writes into, without writing
   * anything.
   */
  public void clearCollection()
  {
    JceCache.clearGroup("collection");
  }
  
  public GetAppCategoryResponse loadAppCategory()
  {
    return (GetAppCategoryResponse)JceCache.read("category", GetAppCategoryResponse.class);
  }
  
  public void saveAppCategory(GetAppCategoryResponse response)
  {
    JceCache.write("category", response);
  }
  
  public GetAppListResponse loadAppList(long categoryId, int sortType, byte[] contextData)
  {
    // Both the key and the group include the category and sort type. Example: category 7, sort 1
    // and no context give key app_list_7_1 in group al7-1.
    String key = "app_list_" + categoryId + "_" + sortType;
    if ((contextData != null) && (contextData.length > 0)) {
      key = key + "_" + toKeySuffix(contextData);
    }
    return (GetAppListResponse)JceCache.readGrouped(key, "al" + categoryId + "-" + sortType, GetAppListResponse.class);
  }
  
  public void saveAppList(long categoryId, int sortType, byte[] contextData, GetAppListResponse response)
  {
    String key = "app_list_" + categoryId + "_" + sortType;
    if ((contextData != null) && (contextData.length != 0)) {
      key = key + "_" + toKeySuffix(contextData);
    } else {
      // Only the group for this category and sort type is passed to clearGroup.
      JceCache.clearGroup("al" + categoryId + "-" + sortType);
    }
    JceCache.writeGrouped(key, "al" + categoryId + "-" + sortType, response);
  }
  
  public GetRecommendTabPageResponse loadRecommendTabPage(byte[] contextData)
  {
    String key = "app_recommend_tab_list";
    if ((contextData != null) && (contextData.length > 0)) {
      key = "app_recommend_tab_list_" + toKeySuffix(contextData);
    }
    // The al group is also used by the hottest-list methods.
    return (GetRecommendTabPageResponse)JceCache.readGrouped(key, "al", GetRecommendTabPageResponse.class);
  }
  
  public void saveRecommendTabPage(byte[] contextData, GetRecommendTabPageResponse response)
  {
    String key = "app_recommend_tab_list";
    if ((contextData != null) && (contextData.length != 0)) {
      key = "app_recommend_tab_list_" + toKeySuffix(contextData);
    } else {
      // The group al is shared with the hottest-list methods, so this clearGroup call covers their
      // entries too.
      JceCache.clearGroup("al");
    }
    JceCache.writeGrouped(key, "al", response);
  }
  
  public GetTheHottestAppListResponse loadHottestAppList(byte[] contextData)
  {
    String key = "rank_hot_app_list";
    if ((contextData != null) && (contextData.length > 0)) {
      key = "rank_hot_app_list_" + toKeySuffix(contextData);
    }
    return (GetTheHottestAppListResponse)JceCache.readGrouped(key, "al", GetTheHottestAppListResponse.class);
  }
  
  public void saveHottestAppList(byte[] contextData, GetTheHottestAppListResponse response)
  {
    String key = "rank_hot_app_list";
    if ((contextData != null) && (contextData.length != 0)) {
      key = "rank_hot_app_list_" + toKeySuffix(contextData);
    } else {
      // Uses the same shared al group as the recommend-tab methods.
      JceCache.clearGroup("al");
    }
    JceCache.writeGrouped(key, "al", response);
  }
  
  public GetGroupAppsResponse loadGroupApps(String groupId, byte[] contextData)
  {
    // The group name equals the base key; for example, group id g gives key and group
    // group_app_list_g for the first page.
    String key = "group_app_list_" + groupId;
    if ((contextData != null) && (contextData.length > 0)) {
      key = key + "_" + toKeySuffix(contextData);
    }
    return (GetGroupAppsResponse)JceCache.readGrouped(key, "group_app_list_" + groupId, GetGroupAppsResponse.class);
  }
  
  public void saveGroupApps(String groupId, byte[] contextData, GetGroupAppsResponse response)
  {
    String key = "group_app_list_" + groupId;
    if ((contextData != null) && (contextData.length != 0)) {
      key = key + "_" + toKeySuffix(contextData);
    } else {
      JceCache.clearGroup("group_app_list_" + groupId);
    }
    JceCache.writeGrouped(key, "group_app_list_" + groupId, response);
  }
  
  public void saveOpRegularInfo(GetOpRegularInfoResponse response)
  {
    // This is a single entry: its group is cleared and rewritten on every save.
    JceCache.clearGroup("op_regular_push_response");
    JceCache.writeGrouped("op_regular_push_response", "op_regular_push_response", response);
  }
  
  public GetOpRegularInfoResponse loadOpRegularInfo()
  {
    return (GetOpRegularInfoResponse)JceCache.readGrouped("op_regular_push_response", "op_regular_push_response", GetOpRegularInfoResponse.class);
  }
  
  public void saveHotWordsResponse(SearchAdvancedHotWordsResponse response)
  {
    // Unlike the paged saves, no clearGroup call comes before this write.
    JceCache.writeGrouped("hot_words_advance", "hotwords", response);
  }
  
  public SearchAdvancedHotWordsResponse getHotWordsResponse()
  {
    return (SearchAdvancedHotWordsResponse)JceCache.readGrouped("hot_words_advance", "hotwords", SearchAdvancedHotWordsResponse.class);
  }
  
  public List loadIpDataList()
  {
    return JceCache.readList("ip_data_list", IPData.class);
  }
  
  /**
   * Keeps only non-empty lists, keyed by the Integers 1 to 3. Missing or empty lists are left out,
   * so the returned map can be empty but is never null.
   */
  public Map loadAppUpdateInfos()
  {
    Hashtable updateInfos = new Hashtable();
    // Only indices 1 to 3 are used, here and in saveAppUpdateInfos; other keys in a map are
    // ignored.
    for (int i = 1; i <= 3; i++)
    {
      List list = JceCache.readList("app_update_info_" + i, AppUpdateInfo.class);
      if ((list != null) && (!list.isEmpty())) {
        updateInfos.put(Integer.valueOf(i), list);
      }
    }
    return updateInfos;
  }
  
  /**
   * Returns JceCache.writeList's success flag unchanged.
   */
  public boolean saveIpDataList(List ipDataList)
  {
    return JceCache.writeList("ip_data_list", ipDataList);
  }
  
  public boolean saveAppUpdateInfos(Map updateInfos)
  {
    boolean result = true;
    // Each key is written when the map holds a non-empty list for it, and deleted otherwise. The
    // non-short-circuit & keeps processing every key after a failure while the result stays false.
    // For example, write ok, delete failed, write ok returns false.
    for (int i = 1; i <= 3; i++)
    {
      String key = "app_update_info_" + i;
      if ((updateInfos.containsKey(Integer.valueOf(i))) && (updateInfos.get(Integer.valueOf(i)) != null) && (!((List)updateInfos.get(Integer.valueOf(i))).isEmpty())) {
        result = JceCache.writeList(key, (List)updateInfos.get(Integer.valueOf(i))) & result;
      } else {
        result = JceCache.delete(key) & result;
      }
    }
    return result;
  }
  
  /**
   * Concatenates each byte as a signed decimal with no separator; for example, bytes 5 and -2 give
   * 5-2. Null or empty input gives NA, though every caller checks for that first.
   */
  private static String toKeySuffix(byte[] contextData)
  {
    StringBuffer buffer = new StringBuffer();
    if ((contextData != null) && (contextData.length > 0))
    {
      for (int i = 0; i < contextData.length; i++) {
        buffer.append(contextData[i]);
      }
      return buffer.toString();
    }
    return "NA";
  }
  
  public AutoDownloadCfg getAutoDownloadCfg()
  {
    // Single-object entries like this one use read and write with no group and no clearGroup call.
    return (AutoDownloadCfg)JceCache.read("auto_download_Cfg_Cache_Path", AutoDownloadCfg.class);
  }
  
  public void setAutoDownloadConfig(AutoDownloadCfg cfg)
  {
    JceCache.write("auto_download_Cfg_Cache_Path", cfg);
  }
  
  public GetAutoDownloadResponse loadAutoDownloadResponse()
  {
    return (GetAutoDownloadResponse)JceCache.read("auto_download_response_data_path", GetAutoDownloadResponse.class);
  }
  
  public void saveAutoDownloadResponse(GetAutoDownloadResponse response)
  {
    JceCache.write("auto_download_response_data_path", response);
  }
  
  public List loadIgnoreNewAppList()
  {
    return JceCache.readList("auto_download_ignore_new_app_list_data_path", AutoDownloadInfo.class);
  }
  
  /**
   * The write result is discarded here, unlike in saveIpDataList.
   */
  public void saveIgnoreNewAppList(List ignoreList)
  {
    JceCache.writeList("auto_download_ignore_new_app_list_data_path", ignoreList);
  }
  
  public void clearIgnoreNewAppList()
  {
    JceCache.delete("auto_download_ignore_new_app_list_data_path");
  }
  
  public GetSmartCardsResponse loadSmartCards()
  {
    return (GetSmartCardsResponse)JceCache.read("competitive_page_smart_card_cache_path", GetSmartCardsResponse.class);
  }
  
  public void saveSmartCards(GetSmartCardsResponse response)
  {
    JceCache.write("competitive_page_smart_card_cache_path", response);
  }
  
  public CheckSelfUpdateResponse loadSelfUpdate()
  {
    return (CheckSelfUpdateResponse)JceCache.read("self_update_cache_path", CheckSelfUpdateResponse.class);
  }
  
  public void saveSelfUpdate(CheckSelfUpdateResponse response)
  {
    JceCache.write("self_update_cache_path", response);
  }
}
