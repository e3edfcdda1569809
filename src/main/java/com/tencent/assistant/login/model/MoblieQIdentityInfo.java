package com.tencent.assistant.login.model;

import com.qq.taf.jce.JceOutputStream;
import com.tencent.assistant.AppConst;

/**
 * Mobile QQ account identity: account, uin, and the session's sKey, sid and vkey. The ticket is the JCE encoding of
 * uin and sKey (tags 0, 1).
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

    /** The same uin means the same user. */
    @Override
    public boolean equals(Object o) {
        return o instanceof MoblieQIdentityInfo && uin == ((MoblieQIdentityInfo) o).uin;
    }

    @Override
    public int hashCode() {
        return (int) (uin ^ (uin >>> 32));
    }
}
