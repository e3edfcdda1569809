package com.tencent.assistant.login.model;

import com.qq.taf.jce.JceOutputStream;
import com.tencent.assistant.AppConst;

/**
 * 手Q帐号身份：帐号、uin 与会话的 sKey、sid、vkey。票据内容为 uin、sKey 的 JCE 编码（tag 0、1）
 */
public class MoblieQIdentityInfo extends LoginIdentity {

    private final String account;
    private final long uin;
    private final String sKey;
    private final String sid;
    private final String vkey;

    public MoblieQIdentityInfo(String account, long uin, String sKey, String sid, String vkey) {
        this.account = account;
        this.uin = uin;
        this.sKey = sKey;
        this.sid = sid;
        this.vkey = vkey;
    }

    @Override
    public AppConst.IdentityType getType() {
        return AppConst.IdentityType.MOBILEQ;
    }

    @Override
    protected byte[] getTicketValue() {
        JceOutputStream out = new JceOutputStream();
        out.write(uin, 0);
        if (sKey != null) {
            out.write(sKey, 1);
        }
        return out.toByteArray();
    }

    public String getAccount() {
        return account;
    }

    public long getUin() {
        return uin;
    }

    public String getSKey() {
        return sKey;
    }

    public String getSid() {
        return sid;
    }

    public String getVkey() {
        return vkey;
    }

    /** 同一个 uin 即同一用户 */
    @Override
    public boolean equals(Object o) {
        return o instanceof MoblieQIdentityInfo && uin == ((MoblieQIdentityInfo) o).uin;
    }

    @Override
    public int hashCode() {
        return (int) (uin ^ (uin >>> 32));
    }
}
