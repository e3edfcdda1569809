// Stand-in: the MobileQ sign-in (done by the MobileQ app through the login plugin) is an outside service and is not
// rebuilt. login() signs in the stand-in QQ user, the user of the stand-in server's catalogue whose id is a uin (all
// digits), by setting that identity on LoginProxy, and reports success (event 1091); with no such user, failure (1092).
package com.tencent.assistant.login;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.login.model.MoblieQIdentityInfo;
import com.tencent.assistant.server.Catalogue;

import java.util.Iterator;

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
        Iterator<String> ids = Catalogue.load(Catalogue.PATH).root.optJSONObject("users").keys();
        while (ids.hasNext()) {
            String id = ids.next();
            if (id.matches("\\d+")) {
                LoginProxy.getInstance().setIdentity(new MoblieQIdentityInfo(id, Long.parseLong(id), null, null, null));
                break;
            }
        }
        boolean loggedIn = LoginProxy.getInstance().getIdentityType() == AppConst.IdentityType.MOBILEQ;
        notifyResult(loggedIn, AppConst.LoginEgnineType.ENGINE_MOBILE_QQ);
    }
}
