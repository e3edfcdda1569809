package com.tencent.assistant.login.model;

import com.tencent.assistant.AppConst;

import java.nio.charset.Charset;

/**
 * 微信授权码身份：登录进行中，服务器用授权码换回微信票据；isBackgroundLogin 为后台登录，换到票据不通知界面
 */
public class WxCodeIdentity extends LoginIdentity {

    public final String code;
    public boolean isBackgroundLogin;

    public WxCodeIdentity(String code, boolean isBackgroundLogin) {
        this.code = code;
        this.isBackgroundLogin = isBackgroundLogin;
    }

    @Override
    public AppConst.IdentityType getType() {
        return AppConst.IdentityType.WXCODE;
    }

    /** 票据内容为授权码的 UTF-8 字节 */
    @Override
    protected byte[] getTicketValue() {
        return code == null ? null : code.getBytes(Charset.forName("UTF-8"));
    }
}
