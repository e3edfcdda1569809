/*
 * Keeps the list of plugins that work on this device, backed by a local table and refreshed from
 * the server. getInstance builds the single instance lazily. The constructor registers for union
 * updates, loads stored plugins and splits them into compatible ones and incompatible package
 * names. Then, in the main process with auto update on, it asks the server for the list. Each
 * request first tells listeners it is starting, and only the response to the newest request
 * replaces the stored and in-memory lists, saves the version and notifies listeners. Any failure
 * notifies listeners with the error code, and the lookup methods search the in-memory list.
 */
package com.tencent.assistant.module;

import android.os.Build;
import android.util.Pair;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.Global;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.db.table.PluginTable;
import com.tencent.assistant.model.PluginAppInfo;
import com.tencent.assistant.plugin.mgr.PluginCompatChecker;
import com.tencent.assistant.plugin.mgr.PluginInfoHelper;
import com.tencent.assistant.protocol.jce.GetPluginListRequest;
import com.tencent.assistant.protocol.jce.GetPluginListResponse;
import com.tencent.assistant.protocol.jce.MAPlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PluginListManager extends BaseCallbackEngine implements NotifyListener {

	private static PluginListManager instance = null;
	/**
	 * Compatible plugins only, sorted when they come from the server; null until loaded, and read
	 * directly by PluginListLoadedNotifier.
	 */
	List<PluginAppInfo> plugins = null;

	private PluginTable dbHelper;
	private int requestId;
	/**
	 * Package names that failed the compatibility check; while this is null, isPluginValid treats
	 * every package as valid.
	 */
	private Set<String> invalidPackages = null;

	/**
	 * Set from saved settings before the constructor body runs, so the startup check below can
	 * read it.
	 */
	private long lastVersion = SettingsManager.getInstance().getPluginListVersion();

	private PluginListManager() {

		// We need to refresh plugin info if it's updated.
		UnionUpdateManager.getInstance().register(this);

		dbHelper = new PluginTable();

		List<PluginAppInfo> localPlugins = dbHelper.queryAll();
		if (localPlugins != null && localPlugins.size() > 0) {
			Pair<List<PluginAppInfo>, Set<String>> split = splitValidPlugins(localPlugins);
			this.plugins = split.first;
			this.invalidPackages = split.second;
		}

		// Version 0 is requested when no compatible plugin is stored, no version was saved (-1),
		// or this is the first run; otherwise the saved version is sent.
		if (AstApp.getInstance().isMainProcess() && isAutoUpdateEnabled()) {
			// plugins is null or zero
			if (plugins == null || plugins.size() == 0 || 
					// lastVersion is not set, don't use plugins from local DB.
					lastVersion == -1 || 
					(AstApp.getInstance() != null && AstApp.getInstance().isFirstRun())) {
				refreshPlugins(0);
			} else {
				refreshPlugins(lastVersion);
			}
		}

	}

	public synchronized static PluginListManager getInstance() {

		if (instance == null) {
			instance = new PluginListManager();
		}
		return instance;
	}

	private boolean isAutoUpdateEnabled() {

		int enable = SettingsManager.getInstance().getPluginAutoUpdate();
		// Any non-zero setting counts as enabled.
		return enable != 0;
	}

	private Pair<List<PluginAppInfo>, Set<String>> splitValidPlugins(List<PluginAppInfo> localPlugins) {

		List<PluginAppInfo> plugins = new ArrayList<PluginAppInfo>(localPlugins.size());
		// Each stored plugin lands on exactly one side of the split, as decided by
		// PluginCompatChecker.
		Set<String> invalidPackages = new HashSet<String>(0);
		for (PluginAppInfo plugin : localPlugins) {
			if (PluginCompatChecker.isCompatible(plugin)) {
				plugins.add(plugin);
			} else {
				invalidPackages.add(plugin.packageName);
			}
		}

		return Pair.create(plugins, invalidPackages);
	}

	public int refreshPlugins(long version) {

		// Records the requested version, which onUpdated and later responses read.
		lastVersion = version;
		return sendPluginListRequest(version);
	}

	public int sendPluginListRequest(long version) {

		// Sent even for a request whose response is later dropped as stale, so a request notice is
		// not always followed by a loaded notice.
		notifyListeners(new PluginListNotifier(this));

		GetPluginListRequest request = new GetPluginListRequest();
		// The long version is narrowed to int, so values outside int range wrap.
		request.setVersion((int) version);
		request.setAppVersionCode(Global.getAppVersionCode());
		request.setSdkVersion(Build.VERSION.SDK_INT);
		request.setInstalledPlugins(PluginInfoHelper.getInstalledPlugins());
		
		// Overwrites the stored id, so onRequestSuccessed ignores responses to earlier requests.
		requestId = this.sendRequest(request);
		return requestId;
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected void onRequestSuccessed(int id, JceStruct request, JceStruct response) {

		// Only the newest request's response is applied.
		if (id == requestId) {

			GetPluginListResponse resp = (GetPluginListResponse) response;
			List<MAPlugin> maPlugins = resp.getPluginList();
			
			long version = resp.getVersion();
			// A missing or empty list changes nothing: the old list and version are kept and
			// listeners are not notified.
			if (maPlugins == null || maPlugins.size() == 0
					|| (version == lastVersion && maPlugins.size() == 0)) {
				return;
			}

			if (maPlugins != null && maPlugins.size() > 0) {

				List<PluginAppInfo> oldPlugins = dbHelper.queryAll();
				Set<Integer> newPlugins = new HashSet<Integer>(maPlugins.size());
				List<PluginAppInfo> validPlugins = new ArrayList<PluginAppInfo>(maPlugins.size());
				Set<String> invalidPackages = new HashSet<String>(0);
				
				for (MAPlugin maPlugin : maPlugins) {
					// This one package name is skipped: it is not saved and not added to
					// newPlugins, so a stored entry with its id is removed below.
					if (!"com.tencent.mobileassistant_login".equals(maPlugin.packageName)) {
						
						PluginAppInfo plugin = new PluginAppInfo();
						plugin.pluginId = maPlugin.pluginId;
						plugin.packageName = maPlugin.packageName;
						plugin.version = maPlugin.versionCode;
						plugin.description = maPlugin.description;
						plugin.iconUrl = maPlugin.iconUrl;
						plugin.downloadUrl = maPlugin.downloadUrl;
						plugin.title = maPlugin.title;
						plugin.fileSize = maPlugin.fileSize;
						plugin.minApiLevel = maPlugin.minApiLevel;
						plugin.entryClass = maPlugin.entryClass;
						plugin.minHostVersion = maPlugin.minHostVersion;
						plugin.maxHostVersion = maPlugin.maxHostVersion;
						plugin.fileMd5 = maPlugin.fileMd5;
						plugin.updateTime = maPlugin.updateTime;
						plugin.displayOrder = maPlugin.displayOrder;
						plugin.name = plugin.getName();
						plugin.launchType = maPlugin.launchType;
						// Every other server plugin is saved whether compatible or not;
						// compatibility decides only whether it is listed.
						dbHelper.save(plugin);
	
						newPlugins.add(maPlugin.pluginId);
						if (PluginCompatChecker.isCompatible(plugin)) {
							validPlugins.add(plugin);
						} else {
							invalidPackages.add(plugin.packageName);
						}
					}
				}
	
				// A sort failure is only printed, leaving validPlugins in server order.
				try {
					Collections.sort(validPlugins);
				} catch (Exception e) {
					e.printStackTrace();
				}
	
				if (oldPlugins != null && oldPlugins.size() > 0) {
					// 删除server侧已经删除的插件(新的plugin list中不在包含的)
					for (PluginAppInfo pluginAppInfo : oldPlugins) {
						if (!newPlugins.contains(pluginAppInfo.pluginId)) {
							dbHelper.delete(pluginAppInfo.pluginId);
						}
					}
				}
	
				// Both in-memory fields are replaced together with this response's results.
				plugins = validPlugins;
				this.invalidPackages = invalidPackages;
			}

			lastVersion = version;
			
			// 保存最后修改版本
			SettingsManager.getInstance().setPluginListVersion(lastVersion);
			
			// Listeners are notified only after the table, the fields and the saved version are
			// updated.
			notifyListeners(new PluginListLoadedNotifier(this));
			
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected void onRequestFailed(int id, int errorCode, JceStruct request, JceStruct response) {
		// Failures are reported for any request id, unlike success, which checks for the newest.
		notifyListeners(new PluginErrorNotifier(this, errorCode));
	}

	@Override
	public void onUpdated() {

		// A value of -11 from getConfigVersion leaves everything as it is. Otherwise a request
		// goes out only when a version is already held and differs from the config version.
		// Example: lastVersion 3 and a config version of 4 send a request with version 3.
		long newVersion = SettingsManager.getInstance().getConfigVersion((byte)6);
		if (newVersion != -11L) {
			if (lastVersion != -1 && lastVersion != newVersion) {
				sendPluginListRequest(lastVersion);
			}
		}
	}

	@Override
	public void onNotify(String key, int type, long value) {
	}

	public List<PluginAppInfo> getPlugins() {
		return plugins;
	}

	/**
	 * Linear search of the in-memory compatible list; returns null when nothing is loaded or
	 * nothing matches, so incompatible plugins are never returned.
	 */
	public PluginAppInfo getPluginById(int id) {

		if (plugins != null && plugins.size() > 0) {

			Iterator<PluginAppInfo> itr = plugins.iterator();
			while (itr.hasNext()) {

				PluginAppInfo p = itr.next();
				if (p.pluginId == id) {
					return p;
				}
			}
		}
		return null;
	}

	/**
	 * Matches on getName and skips plugins whose name is null; a null argument never matches.
	 */
	public PluginAppInfo getPluginByName(String name) {

		if (plugins != null && plugins.size() > 0) {

			Iterator<PluginAppInfo> itr = plugins.iterator();
			while (itr.hasNext()) {

				PluginAppInfo p = itr.next();
				if (p.getName() != null && p.getName().equals(name)) {
					return p;
				}
			}
		}
		return null;
	}

	/**
	 * Same search keyed on package name; a null argument never matches.
	 */
	public PluginAppInfo getPluginByPackage(String packageName) {

		if (plugins != null && plugins.size() > 0) {

			Iterator<PluginAppInfo> itr = plugins.iterator();
			while (itr.hasNext()) {

				PluginAppInfo p = itr.next();
				if (p.packageName != null && p.packageName.equals(packageName)) {
					return p;
				}
			}
		}
		return null;
	}
	
	/**
	 * True unless the package failed the compatibility check, so a package never seen counts as
	 * valid.
	 */
	public boolean isPluginValid(String packageName) {
		
		return invalidPackages == null || !invalidPackages.contains(packageName);
	}
}
