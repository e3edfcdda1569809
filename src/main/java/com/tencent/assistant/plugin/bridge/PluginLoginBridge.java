package com.tencent.assistant.plugin.bridge;

import android.os.Bundle;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.login.model.LoginPrefs;
import com.tencent.assistant.login.model.UserProfile;

/**
 * 插件取宿主登录信息的入口：按命令字返回一个 Bundle
 */
public class PluginLoginBridge {

    /**
     * "start_login_process"：发起手Q登录，返回当前登录信息；"get_user_info"：返回当前登录信息；
     * 其他命令返回空 Bundle。登录信息：logged_in、identity_type，以及手Q的 uin 或微信的 open_id、用户资料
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
