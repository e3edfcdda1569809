// Stand-in: the MobileQ sign-in (done by the MobileQ app through the login plugin) is an outside service and is not
// rebuilt. login() signs nobody in: it reports success (event 1091) only when a MobileQ identity has already been set
// on LoginProxy by the caller's own code (e.g. a test's LoginProxy.setIdentity), otherwise failure (event 1092).
package com.tencent.assistant.login;

import com.tencent.assistant.AppConst;

/**
 * Mobile QQ login engine (stand-in).
 */
public class MobileQLoginEngine extends LoginEngine {

    /** Package name of the Mobile QQ login plugin (not shown in the plugin list). */
    public static final String pluginPackageName = "com.tencent.mobileassistant_login";

    private static MobileQLoginEngine instance;

    private MobileQLoginEngine() {
    }

    public static synchronized MobileQLoginEngine getInstance() {
        if (instance == null) {
            instance = new MobileQLoginEngine();
        }
        return instance;
    }

    @Override
    public void login() {
        boolean loggedIn = LoginProxy.getInstance().getIdentityType() == AppConst.IdentityType.MOBILEQ;
        notifyResult(loggedIn, AppConst.LoginEgnineType.ENGINE_MOBILE_QQ);
    }
}
