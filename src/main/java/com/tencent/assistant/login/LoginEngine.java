package com.tencent.assistant.login;

import android.os.Bundle;
import android.os.Message;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;

/**
 * 登录引擎的基类：持有拉起登录时的参数，登录结果以界面事件 1091（成功）/1092（失败）通知，arg1 为引擎类型序号，obj 为参数
 */
public abstract class LoginEngine {

    private Bundle bundle;

    /** 启动时已有保存的凭证时调用 */
    public void init() {
    }

    /** 注销时清除引擎状态 */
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

    /** 发出登录结果事件 */
    protected void notifyResult(boolean success, AppConst.LoginEgnineType type) {
        Message msg = AstApp.getInstance().getEventHandler().obtainMessage(success ? 1091 : 1092);
        msg.arg1 = type.ordinal();
        msg.obj = bundle;
        AstApp.getInstance().getEventHandler().sendMessage(msg);
    }
}
