package com.tencent.assistant.login.model;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.protocol.ProtocolClient;
import com.tencent.assistant.utils.XLog;

/**
 * Persistent login data (kept in SettingsManager): login credentials, last logged-in account, user profile, login
 * source; and the login side's handling of error codes.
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

    /** The saved credential: accessToken for WeChat, sKey for Mobile QQ; null when there is none. */
    public static String getSavedToken() {
        return SettingsManager.getInstance().getString(KEY_TOKEN, null);
    }

    /** The saved WeChat openId; Mobile QQ login has none. */
    public static String getSavedOpenId() {
        return SettingsManager.getInstance().getString(KEY_OPEN_ID, null);
    }

    public static String getSavedRefreshToken() {
        return SettingsManager.getInstance().getString(KEY_REFRESH_TOKEN, null);
    }

    /** Saves the WeChat login credentials; passing null clears them. */
    public static void saveWxLogin(String token, String openId, String refreshToken) {
        SettingsManager settings = SettingsManager.getInstance();
        settings.put(KEY_TOKEN, token);
        settings.put(KEY_OPEN_ID, openId);
        settings.put(KEY_REFRESH_TOKEN, refreshToken);
    }

    /**
     * Saves a Mobile QQ login: account and uin recorded as the last login, sKey as the credential (no openId, so the
     * next start picks the Mobile QQ engine); the previously saved WeChat credentials are replaced.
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

    /** Records the last logged-in account; null clears the last login record. */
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

    /** Null when no profile is saved. */
    public static UserProfile getUserProfile() {
        String profile = SettingsManager.getInstance().getString(KEY_PROFILE, null);
        if (profile == null) {
            return null;
        }
        return new UserProfile(profile, SettingsManager.getInstance().getString(KEY_NICK_NAME, null));
    }

    /** Saves the user profile; null clears it. */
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

    /** Where the login was started from: 1 for sharing, 0 for none. */
    public static void setLoginFrom(int from) {
        SettingsManager.getInstance().put(KEY_LOGIN_FROM, from);
    }

    public static int getLoginFrom() {
        return SettingsManager.getInstance().getInt(KEY_LOGIN_FROM, 0);
    }

    /**
     * Transport failures (network down or timeout, HTTP error, undecodable body) are worth retrying; an error code the
     * server returned explicitly would come back the same on retry.
     */
    public static boolean shouldRetry(int errorCode) {
        return errorCode == ProtocolClient.ERROR_NETWORK || errorCode == ProtocolClient.ERROR_HTTP
                || errorCode == ProtocolClient.ERROR_BODY;
    }

    /** Server error code: the login state of the ticket the request carried has expired (or there is no login). */
    public static final int ERROR_LOGIN_EXPIRED = -5;

    /** The login side's handling of a failed request: logs out when the login state has expired. */
    public static void handleErrorCode(int errorCode) {
        XLog.i("LoginPrefs", "request failed, errorCode=" + errorCode);
        if (errorCode == ERROR_LOGIN_EXPIRED) {
            LoginProxy.getInstance().logout();
        }
    }
}
