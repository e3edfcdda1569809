package com.tencent.assistant.login.model;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.protocol.ProtocolClient;
import com.tencent.assistant.utils.XLog;

/**
 * 登录相关的持久数据（存在 SettingsManager 里）：登录凭证、最近登录帐号、用户资料、登录来源；及错误码的登录侧处理
 */
public class LoginPrefs {

    private static final String KEY_TOKEN = "login_token";
    private static final String KEY_OPEN_ID = "login_open_id";
    private static final String KEY_REFRESH_TOKEN = "login_refresh_token";
    private static final String KEY_SID = "login_sid";
    private static final String KEY_LAST_ACCOUNT = "login_last_account";
    private static final String KEY_LAST_UIN = "login_last_uin";
    private static final String KEY_PROFILE = "login_user_profile";
    private static final String KEY_NICK_NAME = "login_user_nick_name";
    private static final String KEY_LOGIN_FROM = "login_from";

    /** 保存的凭证：微信为 accessToken，手Q为 sKey；没有时为 null */
    public static String getSavedToken() {
        return SettingsManager.getInstance().getString(KEY_TOKEN, null);
    }

    /** 保存的微信 openId；手Q登录没有 */
    public static String getSavedOpenId() {
        return SettingsManager.getInstance().getString(KEY_OPEN_ID, null);
    }

    public static String getSavedRefreshToken() {
        return SettingsManager.getInstance().getString(KEY_REFRESH_TOKEN, null);
    }

    /** 保存微信登录凭证；传 null 即清除 */
    public static void saveWxLogin(String token, String openId, String refreshToken) {
        SettingsManager settings = SettingsManager.getInstance();
        settings.put(KEY_TOKEN, token);
        settings.put(KEY_OPEN_ID, openId);
        settings.put(KEY_REFRESH_TOKEN, refreshToken);
    }

    /**
     * 保存手Q登录：帐号与 uin 记为最近登录，sKey 记为凭证（没有 openId，下次启动即选手Q引擎）；
     * 原来保存的微信凭证被替换
     */
    public static void saveMobileQLogin(String account, long uin, String sKey, String sid) {
        SettingsManager settings = SettingsManager.getInstance();
        saveLastLogin(account);
        settings.put(KEY_LAST_UIN, uin);
        settings.put(KEY_TOKEN, sKey);
        settings.put(KEY_OPEN_ID, (String) null);
        settings.put(KEY_REFRESH_TOKEN, (String) null);
        settings.put(KEY_SID, sid);
    }

    /** 记下最近登录的帐号；null 清除最近登录记录 */
    public static void saveLastLogin(String account) {
        SettingsManager settings = SettingsManager.getInstance();
        settings.put(KEY_LAST_ACCOUNT, account);
        if (account == null) {
            settings.set(KEY_LAST_UIN, null);
        }
    }

    public static boolean hasUserProfile() {
        return SettingsManager.getInstance().getString(KEY_PROFILE, null) != null;
    }

    /** 没有保存的资料时为 null */
    public static UserProfile getUserProfile() {
        String profile = SettingsManager.getInstance().getString(KEY_PROFILE, null);
        if (profile == null) {
            return null;
        }
        return new UserProfile(profile, SettingsManager.getInstance().getString(KEY_NICK_NAME, null));
    }

    /** 保存用户资料；null 清除 */
    public static void setUserProfile(UserProfile userProfile) {
        SettingsManager settings = SettingsManager.getInstance();
        if (userProfile == null) {
            settings.put(KEY_PROFILE, (String) null);
            settings.put(KEY_NICK_NAME, (String) null);
        } else {
            settings.put(KEY_PROFILE, userProfile.profile == null ? "" : userProfile.profile);
            settings.put(KEY_NICK_NAME, userProfile.nickName);
        }
    }

    /** 发起登录的来源：1 为分享，0 为无 */
    public static void setLoginFrom(int from) {
        SettingsManager.getInstance().put(KEY_LOGIN_FROM, from);
    }

    public static int getLoginFrom() {
        return SettingsManager.getInstance().getInt(KEY_LOGIN_FROM, 0);
    }

    /** 传输层的失败（断网超时、HTTP 错误、包体解不出）值得重试；服务器明确回的错误码重试也一样 */
    public static boolean shouldRetry(int errorCode) {
        return errorCode == ProtocolClient.ERROR_NETWORK || errorCode == ProtocolClient.ERROR_HTTP
                || errorCode == ProtocolClient.ERROR_BODY;
    }

    /** 服务器的错误码：请求所带票据的登录态已失效（或未登录） */
    public static final int ERROR_LOGIN_EXPIRED = -5;

    /** 请求失败时登录侧的处理：登录态失效则注销 */
    public static void handleErrorCode(int errorCode) {
        XLog.i("LoginPrefs", "request failed, errorCode=" + errorCode);
        if (errorCode == ERROR_LOGIN_EXPIRED) {
            LoginProxy.getInstance().logout();
        }
    }
}
