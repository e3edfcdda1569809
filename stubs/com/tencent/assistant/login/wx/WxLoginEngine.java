// Stand-in: the WeChat sign-in (WeChat app/SDK authorisation) is an outside service and is not rebuilt. login() signs
// nobody in: it reports success (event 1091) only when a WX identity has already been set on LoginProxy by the
// caller's own code (e.g. a test's LoginProxy.setIdentity or handleWxTicket), otherwise failure (event 1092).
// init() restores a WX login saved earlier in LoginPrefs.
package com.tencent.assistant.login.wx;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.login.LoginEngine;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.login.model.LoginPrefs;

/**
 * WeChat login engine (stand-in).
 */
public class WxLoginEngine extends LoginEngine {

    private static WxLoginEngine instance;

    private WxLoginEngine() {
    }

    public static synchronized WxLoginEngine getInstance() {
        if (instance == null) {
            instance = new WxLoginEngine();
        }
        return instance;
    }

    /** Restores the login identity from the saved WeChat credentials. */
    @Override
    public void init() {
        LoginProxy.getInstance().setWxIdentity(LoginPrefs.getSavedOpenId(), LoginPrefs.getSavedToken(),
                LoginPrefs.getSavedRefreshToken());
    }

    @Override
    public void login() {
        boolean loggedIn = LoginProxy.getInstance().getIdentityType() == AppConst.IdentityType.WX;
        notifyResult(loggedIn, AppConst.LoginEgnineType.ENGINE_WX);
    }
}
