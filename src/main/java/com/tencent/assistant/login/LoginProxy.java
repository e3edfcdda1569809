/*
 * Holds the process-wide login identity and the current login engine, and routes login, ticket
 * handling, logout and body encryption through them. Most reads and writes of the identity
 * synchronize on lock and replace a null identity with IdentityFactory's default. setIdentity also
 * synchronizes on the instance and persists WX or MOBILEQ credentials to LoginPrefs. A backup
 * identity lets login and replaceIdentity swap in another identity that restoreBackupIdentity can
 * roll back, while setIdentity and logout drop it. A detected account change reloads user info and
 * resets server config in the background, and logout clears credentials, cookies and config and
 * posts an event message.
 */
package com.tencent.assistant.login;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.AppConst.IdentityType;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.login.model.LoginPrefs;
import com.tencent.assistant.login.wx.WxLoginEngine;
import com.tencent.assistant.login.model.IdentityFactory;
import com.tencent.assistant.login.model.LoginIdentity;
import com.tencent.assistant.login.model.MoblieQIdentityInfo;
import com.tencent.assistant.login.model.WxCodeIdentity;
import com.tencent.assistant.login.model.WxIdentity;
import com.tencent.assistant.module.UserInfoManager;
import com.tencent.assistant.plugin.account.PluginAccountSync;
import com.tencent.assistant.protocol.jce.Ticket;
import com.tencent.assistant.st.StatCodeMapper;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

public class LoginProxy {

	/**
	 * Created lazily by getInstance, which also calls startEngine once on the new instance.
	 */
	private static LoginProxy instance = null;

	/**
	 * Guards identity and backupIdentity; engine is read and written outside it.
	 */
	private Object lock = new Object();
	private LoginIdentity identity;//当前用户所持帐号身份信息
	/**
	 * Identity to roll back to; login and replaceIdentity set it, and setIdentity,
	 * restoreBackupIdentity and logout clear it.
	 */
	private LoginIdentity backupIdentity;//备份的帐号身份信息
	/**
	 * Stays null until a saved token, login or switchEngine selects one; createEngine hands out
	 * the shared engine instance for each type.
	 */
	private LoginEngine engine;//当前使用的登录引擎

	/**
	 * Only the engine is chosen here, and identity stays null until first read or set. With no
	 * saved token, engine stays null, so startEngine does nothing.
	 */
	public LoginProxy() {
		String wxAccessToken = LoginPrefs.getSavedToken();
		String wxOpenId = LoginPrefs.getSavedOpenId();
		
		if(!TextUtils.isEmpty(wxAccessToken)){// 查看凭证是否已经存在
			if(!TextUtils.isEmpty(wxOpenId)){
				engine = createEngine(AppConst.IdentityType.WX); // 使用微信引擎处理
			}else{
				engine = createEngine(AppConst.IdentityType.MOBILEQ); // 使用手Q引擎处理
			}
		}
	}
	
	public static synchronized LoginProxy getInstance() {
		if (instance == null) {
			instance = new LoginProxy();
			instance.startEngine();
		}
		return instance;
	}
	
	public void release(){};

	
	/**
	 * 切换登录引擎类型
	 * 
	 * @param type
	 */
	public void switchEngine(AppConst.IdentityType type) {

		// Only swaps the reference: unlike login, the new engine is neither given a bundle nor
		// started.
		engine = this.createEngine(type);
		
	}

	/**
	 * 获取当前登录身份信息
	 */
	public LoginIdentity getIdentity() {
		// A null identity is filled with the default under lock, so concurrent first callers get
		// the same object.
		synchronized (lock) {
			if (identity == null) {
				this.identity = IdentityFactory.createDefault();
			}
			return identity;
		}
	}
	
	/**
	 * 获取当前登陆身份类型
	 */
	public AppConst.IdentityType getIdentityType() {
		return this.getIdentity().getType();
	}
	
	/**
	 * 设置登录帐号身份，并持久化
	 * 
	 * @param id
	 */
	public synchronized void setIdentity(LoginIdentity id) {
		
		// Computed before the swap because isIdentityChanged compares id with the current identity
		// field; computed afterwards it would compare id with itself.
		boolean isIdentityChanged = isIdentityChanged(id);
		
		synchronized (lock) {
			
			//设置成功，删除备份
			this.backupIdentity = null;
			// A null id becomes the default identity, so persistIdentity below works on a non-null
			// identity.
			this.identity = id == null ? IdentityFactory.createDefault(): id;
		}

		// Writes prefs only for WX and MOBILEQ identities; a default or WXCODE identity leaves the
		// saved values as they are.
		persistIdentity();

		//若用户切换
		if (isIdentityChanged){
			// Runs only on a real account change, e.g. WX to MOBILEQ, not when an equal account is
			// set again.
			UserInfoManager.getInstance().loadUserInfo();
		    TemporaryThreadManager.get().start(new CacheResetTask(this));
		} 
	}
	
	/**
	 * 替换当前身份凭证，不持久化
	 * 
	 * @param id
	 */
	public void replaceIdentity(LoginIdentity id) {
		
		// The replaced identity becomes the backup without persisting anything; a second replace
		// before a restore makes the first replacement the backup.
		synchronized (lock) {
			
			//备份原身份信息
			this.backupIdentity = this.identity;
			this.identity = id == null ? IdentityFactory.createDefault() : id;
		}
	}
	
	/**
	 * Rules: a null, NONE or WXCODE target is never a change; from null or NONE, a WX or MOBILEQ
	 * target is; WX to MOBILEQ and back is; same-type targets count only when equals fails; WXCODE
	 * to WX counts only for a background login. Example: current WX and a new WX id that equals it
	 * gives false.
	 */
	private boolean isIdentityChanged(LoginIdentity id){
		
		// Logging only; when id or identity is null, getType throws, the exception is printed, and
		// the checks below still run.
		try {
			XLog.d("LoginProxy", "id = " + id + " mId = " + identity);
			XLog.d("LoginProxy", "id.type = " + id.getType() + " mid.type = " + identity.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (null == id || id.getType() == IdentityType.NONE || id.getType() == IdentityType.WXCODE){
			return false;
		}
		
		if (null == identity || identity.getType() == IdentityType.NONE){
			return id.getType() != IdentityType.WXCODE;
		}
		
		if (identity.getType() == IdentityType.WXCODE){
			
			if (id.getType() == IdentityType.WX){
				WxCodeIdentity codeId = (WxCodeIdentity)identity;
				return codeId.isBackgroundLogin;
			} else if (id.getType() == IdentityType.MOBILEQ){
				return true;
			}
		} else if (identity.getType() == IdentityType.WX){
			
			if (id.getType() == IdentityType.WX){
				WxIdentity wxIdentity = (WxIdentity)identity;
				return !wxIdentity.equals((WxIdentity) id);
			} else if (id.getType() == IdentityType.MOBILEQ){
				return true;
			}
		} else if (identity.getType() == IdentityType.MOBILEQ){
			
			if (id.getType() == IdentityType.WX){
				return true;
			} else if (id.getType() == IdentityType.MOBILEQ){
				MoblieQIdentityInfo qInfo = (MoblieQIdentityInfo)identity;
				return !qInfo.equals((MoblieQIdentityInfo) id);
			}
		} 
		
		// Any type pair not matched above is treated as unchanged.
		return false;
	}
	
	/**
	 * 注销，清除账号信息
	 * 
	 */
	public void clearIdentity() {
		
		// Resets to the default and clears the engine and saved WX values while holding lock;
		// backupIdentity is left for logout to clear.
		synchronized (lock) {
			this.identity = IdentityFactory.createDefault();
			
			clearCredentials();
		}
	}
	
	/**
	 * 还原当前身份凭证为备份凭证
	 * 
	 */
	public void restoreBackupIdentity() {
		
		synchronized (lock) {
			
			// Without a backup the identity falls back to the default; with one, the backup is
			// consumed, so a second restore yields the default.
			if (this.backupIdentity == null) {
				this.identity = IdentityFactory.createDefault();
			} else {
				this.identity = this.backupIdentity;
				this.backupIdentity = null;
			}
		}
	}

	public Ticket getTicket() {

		synchronized (lock) {

			// Same lazy default as getIdentity, done inline because lock is already held.
			if (this.identity != null) {
				return identity.getTicket();
			} else {
				this.identity = IdentityFactory.createDefault();
				return identity.getTicket();
			}
		}
	}

	/**
	 * 判断加解密
	 * true=加密,false=解密
	 */
	public byte[] cryptBody(boolean isEncrypt, byte[] vData) {	
		
		// Runs under lock so encryption or decryption uses one identity's keys even if another
		// thread is swapping it; a null identity is first replaced by the default.
		synchronized (lock) {
			
			if (isEncrypt){
				if (this.identity != null) {
					return this.identity.encryptBody(vData);
				} else {
					this.identity = IdentityFactory.createDefault();
					return this.identity.encryptBody(vData);
				}
			} else {
				if (this.identity != null) {
					return this.identity.decryptBody(vData);
				} else {
					this.identity = IdentityFactory.createDefault();
					return this.identity.decryptBody(vData);
				}
			}			
		}
	}

	public byte[] cryptBodyStateless(boolean isEncrypt, byte[] vData) {

		// Makes a fresh default identity for each call and never reads or changes identity or
		// takes lock.
		return isEncrypt ? IdentityFactory.createDefault().encryptBody(vData) : IdentityFactory.createDefault().decryptBody(vData);
	}

	private void startEngine() {
		if (engine != null) {
			this.engine.init();
		}
	}

	private boolean persistIdentity() {
		
		// Reads identity without lock and casts by reported type; the MOBILEQ branch saves account
		// and uin with null in the last two places.
		if (this.identity.getType() == IdentityType.WX) {
			WxIdentity wxIdentity = (WxIdentity)identity;
			LoginPrefs.saveWxLogin(wxIdentity.getAccessToken(), wxIdentity.getOpenId(), wxIdentity.getRefreshToken());
		} else if (this.identity.getType() == IdentityType.MOBILEQ) {
			MoblieQIdentityInfo mobileQIdentity = (MoblieQIdentityInfo)identity;
			LoginPrefs.saveMobileQLogin(mobileQIdentity.getAccount(), mobileQIdentity.getUin(), null, null);
		}
		
		return true;
	}

	/**
	 * Only the WX values in LoginPrefs are blanked here; clearIdentity calls this while holding
	 * lock.
	 */
	private boolean clearCredentials() {	
		
		if (this.engine != null) {
			this.engine.clear();
		}
		
		LoginPrefs.saveWxLogin(null, null, null);

		return true;
	}

	// 处理微信登录票据
	public void handleWxTicket(final Ticket ticket) {

		// Ignores null tickets, tickets whose type is not the WX ordinal, and tickets without a
		// value.
		if (ticket == null || ticket.type != IdentityType.WX.ordinal() || ticket.value == null) {
			return;
		}
				
		WxIdentity id = WxIdentity.fromBytes(ticket.value);
		
		LoginIdentity currentIdentity = null;
		boolean needNotify = false;
		
		synchronized (lock) {
			// Notification is decided from the identity before replacement: only a current WXCODE
			// identity that is not a background login leads to a message.
			if (identity.getType() == IdentityType.WXCODE) {
				WxCodeIdentity wxCodeIdentity = (WxCodeIdentity)identity;
				if (!wxCodeIdentity.isBackgroundLogin){
					needNotify = true;
				}
			}
		}

		if (id != null) {
			// setIdentity persists the WX credentials and may run the change handling; the report
			// with fixed codes follows only for a parsed ticket.
			setIdentity(id);
			StatCodeMapper.getInstance().report(2000, 2000, "-1", 1229, (byte) 0, null);
			currentIdentity = id;
		} else {
			// An unparsable ticket falls back to the default identity; currentIdentity stays null,
			// so 1092 is the message obtained.
			setIdentity(IdentityFactory.createDefault());
		}
		
		if (needNotify) {
			Message msg = AstApp.getInstance().getEventHandler()
					.obtainMessage(currentIdentity != null ? 1091 : 1092);
			msg.arg1 = AppConst.LoginEgnineType.ENGINE_WX.ordinal();
			if (engine != null) {
				msg.obj = engine.getBundle();
			}
			AstApp.getInstance().getEventHandler().sendMessage(msg);
		}
	}

	public Bundle getLoginBundle() {

		return this.engine != null ? this.engine.getBundle() : null;
	}

	/**
	 * 开始登录流程
	 * 
	 * @param type 登录类型
	 * @param bd 拉起登录界面需要的参数
	 */
	public void login(AppConst.IdentityType type, Bundle bd) {
		
		synchronized (lock) {
			// The current identity is kept so restoreBackupIdentity can return to it after the
			// engine's login.
			backupIdentity = identity;
		}

		this.engine = this.createEngine(type);
		if (this.engine != null) {
			this.engine.setBundle(bd);
			this.engine.login();
		}
	}
	
	public void login(AppConst.IdentityType type) {
		login(type, null);
	}

	private LoginEngine createEngine(AppConst.IdentityType type)
	{
		// Every type other than WX, including NONE and WXCODE, gets the MOBILEQ engine.
		if (type == AppConst.IdentityType.WX)
		{
			return WxLoginEngine.getInstance();
		} else{
			return MobileQLoginEngine.getInstance();
		}
	}

	/**
	 * 是否已经登录
	 */
	public boolean isLoggedIn() {
		
		synchronized (lock) {
			// WXCODE counts as logged out, the same as NONE and null.
			return identity != null && identity.getType() != AppConst.IdentityType.NONE && identity.getType() != IdentityType.WXCODE;
		}
	}
	
	/**
	 * 是否是QQ登录
	 */
	public boolean isMobileQLogin() {
		
		synchronized (lock) {
			return identity != null && identity.getType() == AppConst.IdentityType.MOBILEQ;
		}
	}

	/**
	 * 是否是微信登录
	 */
	public boolean isWxLogin() {
		
		synchronized (lock) {
			return identity != null && identity.getType() == AppConst.IdentityType.WX;
		}
	}
	
	/**
	 * 获取QQ会话Key
	 */
	public String getMobileQSKey() {
		
		// Gives null when the identity is not MOBILEQ, whereas getMobileQSid and getMobileQVkey
		// give an empty string and getMobileQUin gives 0.
		String result = null;
		synchronized (lock) {			
			if (identity != null && identity.getType() == IdentityType.MOBILEQ) {
				
				result = ((MoblieQIdentityInfo) identity).getSKey();
			}
		}
		
		return result;
	}
	
	/**
	 * 获取QQ会话ID
	 */
	public String getMobileQSid() {

		String result = "";
		synchronized (lock) {
			if (identity != null && identity.getType() == IdentityType.MOBILEQ) {
				
				result = ((MoblieQIdentityInfo) identity).getSid();
			}
		}
		
		return result;
		
	}
	
	public String getMobileQVkey() {
		String result = "";
		synchronized (lock) {
			if (identity != null && identity.getType() == IdentityType.MOBILEQ) {
				
				result = ((MoblieQIdentityInfo) identity).getVkey();
			}
		}
		
		return result;
		
	}
	
	public long getMobileQUin() {
		
		long result = 0L;
		synchronized (lock) {
			if (identity != null && identity.getType() == IdentityType.MOBILEQ) {
				
				result = ((MoblieQIdentityInfo) identity).getUin();
			}
		}
		
		return result;
	}

	/**
	 * 获取微信用户的OpenId
	 */
	public String getWxOpenId() {
		
		// Gives null when the identity is not WX; getWxAccessToken follows the same rule.
		String result = null;
		synchronized (lock) {			
			if (identity != null && identity.getType() == IdentityType.WX) {
				
				result = ((WxIdentity) identity).getOpenId();
			}
		}
		
		return result;
	}
	
	/**
	 * 获取微信用户的AccessToken
	 */
	public String getWxAccessToken() {
		
		String result = null;
		synchronized (lock) {			
			if (identity != null && identity.getType() == IdentityType.WX) {
				
				result = ((WxIdentity) identity).getAccessToken();
			}
		}
		
		return result;
	}
	
	public boolean isMobileQInstalled() {
		return LocalApkManager.getInstance().getLocalApkInfo("com.tencent.mobileqq") != null;
	}
	
	/**
	 * 手Q versionCode 不低于66才可以登录
	 */
	public boolean isMobileQVersionOk() {
		// Needs the package listed by LocalApkManager and known to PackageManager. A null
		// PackageInfo keeps true, and NameNotFoundException gives false. Example: versionCode 65
		// gives false, 66 gives true.
		boolean result = isMobileQInstalled();
		if (result) {
			PackageManager pm = AstApp.getInstance().getPackageManager();
			try {
				PackageInfo pi = pm.getPackageInfo("com.tencent.mobileqq", 0);
				if (pi != null && pi.versionCode < 66) {
					result = false;
				}
			} catch (NameNotFoundException e) {
				result = false;
			}
		}
		return result;
	}
	
	public boolean isWeChatInstalled() {
		return LocalApkManager.getInstance().getLocalApkInfo("com.tencent.mm") != null;
	}

	public int getMobileQInstalledVersion(){
		LocalApkInfo localApkInfo = LocalApkManager.getInstance().getLocalApkInfo("com.tencent.mobileqq");
		// 0 when LocalApkManager has no entry for the package.
		return localApkInfo != null ? localApkInfo.versionCode : 0;
	}
	
	public void logout() {
		
		// Identity and saved credentials are cleared first, then the last login and backup, so
		// nothing is left to restore. Cookie and config cleanup runs on another thread while 1095
		// is posted at once, so handlers may run before the cleanup ends.
		clearIdentity();
		
		LoginPrefs.saveLastLogin(null);

	    synchronized (lock) {
	
	    	this.backupIdentity = null;
		}

		TemporaryThreadManager.get().start(new LogoutCleanupTask(this));
		Message msg = AstApp.getInstance().getEventHandler().obtainMessage(1095);
		AstApp.getInstance().getEventHandler().sendMessage(msg);
		
		PluginAccountSync.onLogout();
	}

	public void setWxIdentity(String openId, String accessToken, String refreshToken) {
		// openId and accessToken must both be non-empty; refreshToken may be empty. Unlike
		// setIdentity, nothing is persisted, the backup is kept and no change handling runs.
		if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(accessToken)){
			return;
		}
		
		synchronized (lock) {		
			WxIdentity id = new WxIdentity(openId, accessToken, refreshToken);
			identity = id;
		}
	}
}
