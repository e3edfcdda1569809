package com.tencent.assistant.login;

import android.os.Bundle;
import android.os.Message;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;

/**
 * Base class of login engines: holds the parameters from when login was started; the login result is announced as UI
 * event 1091 (success) / 1092 (failure), with arg1 the engine type ordinal and obj the parameters.
 */
public abstract class LoginEngine {

    private Bundle bundle;

    /** Called at startup when saved credentials already exist. */
    public void init() {
    }

    /** Clears the engine state on logout. */
    public void clear() {
        bundle = null;
    }

    public abstract void login();

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }

    /** Sends the login result event. */
    protected void notifyResult(boolean success, AppConst.LoginEgnineType type) {
        Message msg = AstApp.getInstance().getEventHandler().obtainMessage(success ? 1091 : 1092);
        msg.arg1 = type.ordinal();
        msg.obj = bundle;
        AstApp.getInstance().getEventHandler().sendMessage(msg);
    }
}
