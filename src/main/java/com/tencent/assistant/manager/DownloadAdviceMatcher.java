/*
 * Decides whether one configured recommendation may be shown for a given app, and records when it
 * was shown. A matcher copies one DownloadAdviceCfg. matches needs four things: the recommended
 * package is not installed, the given app is not the recommended one, its app id or category is in
 * the configured sets, and the show interval has passed. recordShowTime writes the time to
 * SettingsManager and to a cache that every matcher shares.
 */
package com.tencent.assistant.manager;

import android.text.TextUtils;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.protocol.jce.DownloadAdviceCfg;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadAdviceMatcher {

	// 最后显示时间
    static Map showTimeCache = new ConcurrentHashMap(3); 
    
    public Set matchAppIds; // 匹配的appid
	public Set matchCategories; // 匹配的类别
	public long wantRecAppId; // 推荐的appid
	public String wantRecChannel; // 推荐app的渠道号
	public String wantRecPackageName; // 推荐app的包名
	public String tips;
	public String positiveTips;
	public int intervalSeconds;


	/**
	 * A null set in the config leaves the field null, and that criterion then never matches.
	 */
	public DownloadAdviceMatcher(DownloadAdviceCfg cfg) {
	    if(cfg.matchAppIds != null){
	        matchAppIds = new HashSet(5);
	        matchAppIds.addAll(cfg.matchAppIds);
	    }
	    
	    if(cfg.matchCategories != null){
	        matchCategories = new HashSet(2);
	        matchCategories.addAll(cfg.matchCategories);
	    }
	    
	    wantRecAppId = cfg.getRecAppId();
	    wantRecChannel = cfg.recChannel;
	    wantRecPackageName = cfg.recPackageName;
	    tips = cfg.tips;
	    positiveTips = cfg.positiveTips;
	    intervalSeconds = cfg.interval;
	}

	/**
	 * 最近的显示时间
	 */
	protected int getLastShowTime(){
	    Integer lastShowTime = (Integer) showTimeCache.get(wantRecAppId);
	    if(lastShowTime == null){
	        lastShowTime = SettingsManager.getInstance().getRecommendShowTime(wantRecAppId);
	        showTimeCache.put(wantRecAppId, lastShowTime);
	    }
	    return lastShowTime;
    }
	
	public boolean matches(long appId,String packageName,long categoryId){
	    return matchesInternal(appId,packageName,categoryId);
	}
	
	private boolean matchesInternal(long appId,String packageName,long categoryId){
	    LocalApkInfo installedApk = LocalApkManager.getInstance().getLocalApkInfo(wantRecPackageName);
	    // Every condition must hold. A null packageName passes the package test, and -1 in
	    // matchAppIds matches any id. Example: last shown at 1000 s with an interval of 3600; at
	    // 4000 s the gap of 3000 fails, and at 4601 s the gap of 3601 passes.
	    return installedApk == null
	            && appId != wantRecAppId 
	            && (packageName == null || !packageName.equals(wantRecPackageName))
	            && ( (matchAppIds != null && ( matchAppIds.contains(appId) || matchAppIds.contains(-1L) ))
	            || (matchCategories != null && matchCategories.contains(categoryId)) ) 
	            && System.currentTimeMillis() / 1000 - getLastShowTime() > intervalSeconds;
    }
	
	public boolean tryShow(){
	    // Unlike matches, this does not check the interval. It records the show time itself
	    // whenever it returns true.
	    if((wantRecAppId != 0 || !TextUtils.isEmpty(wantRecPackageName)) && !TextUtils.isEmpty(tips) && LocalApkManager.getInstance().getLocalApkInfo(wantRecPackageName) == null){
	        recordShowTime();
	        return true;
	    }
	    return false;
	}
	
	public void recordShowTime(){
		int currentTime = (int) (System.currentTimeMillis() / 1000);
		SettingsManager.getInstance().setRecommendShowTime(wantRecAppId, currentTime);
		showTimeCache.put(wantRecAppId, currentTime);
	}
	
	@Override
    public String toString() {
        return "RecMatcher{" +
        		"matchAppIds=" + matchAppIds +
                ", matchCategorys="
                + matchCategories + ", wantRecAppid=" + wantRecAppId
                + ", wantRecChannel='" + wantRecChannel + '\''
                + ", wantRecPackageName='" + wantRecPackageName + '\'' + ", tips='" + tips
                + '\'' + ", posiviveTips='" + positiveTips + '\'' + ", interval="
                + intervalSeconds + ", lastShowTime=" + getLastShowTime() + '}';
    }
}
