package com.tencent.assistant.plugin.bridge;

import android.os.Bundle;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.login.model.LoginPrefs;
import com.tencent.assistant.login.model.UserProfile;

/**
 * Entry through which plugins get the host's login info: returns a Bundle for the command.
 */
public class PluginLoginBridge {

    /**
     * "start_login_process": starts a QQ login and returns the current login info; "get_user_info": returns the current
     * login info; other commands return an empty Bundle. Login info: logged_in, identity_type, and the QQ uin or the
     * WeChat open_id, plus the user profile.
     */
    public static Object getUserLoginInfo(String command) {
        if ("start_login_process".equals(command)) {
            LoginProxy.getInstance().login(AppConst.IdentityType.MOBILEQ);
            return loginInfo();
        } else if ("get_user_info".equals(command)) {
            return loginInfo();
        }
        return new Bundle();
    }

    private static Bundle loginInfo() {
        LoginProxy proxy = LoginProxy.getInstance();
        Bundle bundle = new Bundle();
        bundle.putBoolean("logged_in", proxy.isLoggedIn());
        bundle.putString("identity_type", proxy.getIdentityType().name());
        if (proxy.isMobileQLogin()) {
            bundle.putLong("uin", proxy.getMobileQUin());
        } else if (proxy.isWxLogin()) {
            bundle.putString("open_id", proxy.getWxOpenId());
        }
        UserProfile profile = LoginPrefs.getUserProfile();
        if (profile != null) {
            bundle.putString("nick_name", profile.nickName);
            bundle.putString("profile", profile.profile);
        }
        return bundle;
    }
}
