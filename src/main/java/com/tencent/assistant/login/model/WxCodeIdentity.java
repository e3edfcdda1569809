package com.tencent.assistant.login.model;

import com.tencent.assistant.AppConst;

import java.nio.charset.Charset;

/**
 * WeChat auth code identity: a login in progress, where the server exchanges the code for a WeChat ticket;
 * isBackgroundLogin marks a background login, which does not notify the UI once the ticket is obtained.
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

    /** The ticket content is the auth code's UTF-8 bytes. */
    @Override
    protected byte[] getTicketValue() {
        return code == null ? null : code.getBytes(Charset.forName("UTF-8"));
    }
}
