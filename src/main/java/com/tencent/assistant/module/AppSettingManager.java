/*
 * Fetches the server settings and applies each entry to the matching local component. getInstance
 * creates the single instance lazily, and requestSettings sends an empty settings request. On
 * success every SettingCfg is chosen by its type code, decoded from its bytes and handed to
 * ConfigUpdater or another manager along with a shared diffGroupConfig map. After all entries and
 * extra-info flags are applied, ConfigUpdater's listeners get that map in one call, and the
 * difference between server time and local time is stored. A failure is only logged.
 */
package com.tencent.assistant.module;

import android.util.Log;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.manager.ConfigUpdater;
import com.tencent.assistant.manager.ServerConfigManager;
import com.tencent.assistant.manager.smartcard.SmartCardManager;
import com.tencent.assistant.module.update.UpdateConfigHelper;
import com.tencent.assistant.module.wisedownload.WiseDownloadManager;
import com.tencent.assistant.protocol.jce.AutoDownloadCfg;
import com.tencent.assistant.protocol.jce.CommonCfg;
import com.tencent.assistant.protocol.jce.DownloadCfg;
import com.tencent.assistant.protocol.jce.GetSettingRequest;
import com.tencent.assistant.protocol.jce.GetSettingResponse;
import com.tencent.assistant.protocol.jce.SettingCfg;
import com.tencent.assistant.protocol.jce.SmartCardCfgList;
import com.tencent.assistant.protocol.jce.StatCfg;
import com.tencent.assistant.protocol.jce.TimerCfg;
import com.tencent.assistant.protocol.jce.UpdateCfg;
import com.tencent.assistant.protocol.jce.WebviewCfg;
import com.tencent.assistant.utils.JceUtils;
import com.tencent.assistant.utils.XLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppSettingManager extends BaseRequestEngine {
	/**
	 * Created lazily under the class lock in getInstance; the private constructor stops other code
	 * from making a second one.
	 */
	private static AppSettingManager instance = null;

	private AppSettingManager() {

	}

	public synchronized static AppSettingManager getInstance() {
	    
		if (instance == null) {
			instance = new AppSettingManager();
		}
		return instance;
	}

	public int requestSettings() {
	    
	    GetSettingRequest request = new GetSettingRequest();

	    // Returns the id from sendRequest; results arrive only through the callbacks below.
	    return sendRequest(request);
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected void onRequestSuccessed(int id, JceStruct request, JceStruct response) {

		GetSettingResponse resp = (GetSettingResponse) response;
		List<SettingCfg> settingcfgs = resp.settingCfgs;
		
		Map<String, String> extraInfo = resp.extraInfo;
		// Collects changes from every apply call for this response, so listeners are notified once
		// with all of them at the end.
		HashMap<String, String> diffGroupConfig = new HashMap<String, String>();
		
		// Entries are handled in response order, and a type code with no branch below is skipped.
		for (SettingCfg cfg : settingcfgs) {
		    Log.v("cfg", "cfg.type : " + cfg.type);
			if (cfg.type == (byte) 1) {
				// The decoded timer config is null-checked, then its own type chooses which apply
				// method runs; types other than 1 to 5 are ignored.
				TimerCfg ct = (TimerCfg) JceUtils.bytesToJce(cfg.data, TimerCfg.class);
				
				if(ct != null){
					if(ct.type == 1){
						ConfigUpdater.getInstance().applyUnionUpdateConfig(ct, diffGroupConfig);
					}else if(ct.type == 2){
						ConfigUpdater.getInstance().applySettingSyncConfig(ct, diffGroupConfig);
					}else if(ct.type == 3){
						ConfigUpdater.getInstance().applyAppUpdateCheckConfig(ct, diffGroupConfig);
					}else if (ct.type == 4) { 
						ConfigUpdater.getInstance().applySelfUpdateCheckConfig(ct, diffGroupConfig); 
					}else if(ct.type == 5){
						ConfigUpdater.getInstance().applyHomePageConfig(ct, diffGroupConfig);
					}
				}
			} else if (cfg.type == (byte) 2) {
			    StatCfg statCfg = (StatCfg) JceUtils.bytesToJce(cfg.data, StatCfg.class);
			    ConfigUpdater.getInstance().applyStatConfig(statCfg, diffGroupConfig);
				
			} else if (cfg.type == (byte) 3) {
			    DownloadCfg downloadCfg = (DownloadCfg) JceUtils.bytesToJce(cfg.data,  DownloadCfg.class);
				ConfigUpdater.getInstance().applyDownloadConfig(downloadCfg, diffGroupConfig);

			} else if (cfg.type == (byte) 4) {
			    UpdateCfg updateCfg = (UpdateCfg) JceUtils.bytesToJce(cfg.data, UpdateCfg.class);
			    // Stored by subType through UpdateConfigHelper, which is not given
			    // diffGroupConfig, so this entry adds nothing to the map.
			    UpdateConfigHelper.setUpdateConfig(cfg.subType, updateCfg);

			} else if (cfg.type == (byte) 5) {
			    WebviewCfg webviewCfg = (WebviewCfg) JceUtils.bytesToJce(cfg.data, WebviewCfg.class);
				ConfigUpdater.getInstance().applyWebviewConfig(webviewCfg, diffGroupConfig);

			} else if (cfg.type == (byte) 6) {
				AutoDownloadCfg autoDownloadCfg = (AutoDownloadCfg) JceUtils.bytesToJce(cfg.data, AutoDownloadCfg.class);
				// Only a decoded config is stored, and WiseDownloadManager is told after the new
				// config has been set.
				if(autoDownloadCfg != null){
					ServerConfigManager.getInstance().setAutoDownloadConfig(autoDownloadCfg);
					WiseDownloadManager.getInstance().onConfigUpdated();
				}

			} else if (cfg.type == (byte) 7) {
				SmartCardCfgList scCfgList = (SmartCardCfgList) JceUtils.bytesToJce(cfg.data,
						SmartCardCfgList.class);
				if (scCfgList != null) {
					SmartCardManager.getInstance().importConfigs(scCfgList);
				}

			} else if (cfg.type == (byte) 8) {
				// This type is not decoded; its raw bytes are passed on as they are.
				byte[] cfgBytes = cfg.data;
				ConfigUpdater.getInstance().saveRawConfig(cfgBytes, diffGroupConfig);
				
			} else if (cfg.type == (byte) 9) {
				CommonCfg commonCfg = (CommonCfg) JceUtils.bytesToJce(cfg.data, CommonCfg.class);
				if(commonCfg != null)
					ConfigUpdater.getInstance().applyCommonConfig(commonCfg, diffGroupConfig);
				
			}

		}

		// Each flag takes the server's value when its key is present and 1 otherwise, and with no
		// extraInfo both flags get 1. Example: extraInfo holding only tms_cap_16 set to "0" gives
		// a smart card flag of 0 and a plugin list flag of 1.
		if(extraInfo != null){
			
			if(extraInfo.containsKey("tms_cap_16")){
				// Integer.valueOf throws NumberFormatException for a null or non-numeric value,
				// which ends this method before the listener notification and the time update.
				ConfigUpdater.getInstance().applySmartCardLoadFlag(Integer.valueOf(extraInfo.get("tms_cap_16")),diffGroupConfig);
			}else{
				ConfigUpdater.getInstance().applySmartCardLoadFlag(1,diffGroupConfig);
			}
			
			if(extraInfo.containsKey("tms_cap_42")){
				ConfigUpdater.getInstance().applyPluginListLoadFlag(Integer.valueOf(extraInfo.get("tms_cap_42")),diffGroupConfig);
			}else{
				ConfigUpdater.getInstance().applyPluginListLoadFlag(1,diffGroupConfig);
			}

		}else{
			//配置没有获取到，加载插件列表
			ConfigUpdater.getInstance().applySmartCardLoadFlag(1,diffGroupConfig);
			ConfigUpdater.getInstance().applyPluginListLoadFlag(1,diffGroupConfig);
		}
		

		// Runs only after every entry and flag has been applied, so listeners get the full set of
		// changes in one call.
		ConfigUpdater.getInstance().notifyListeners(diffGroupConfig);

		// 更新系统时间的差值
		SettingsManager.getInstance().setServerTimeDiff(resp.serverTime - System.currentTimeMillis());
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected void onRequestFailed(int id, int errorCode, JceStruct request,
			JceStruct response) {

		// Nothing is retried or undone, so settings applied earlier stay in effect.
		XLog.d("settingdev", this.getClass().getSimpleName()
				+ " onRequestFailed...." + errorCode);
	}
}
