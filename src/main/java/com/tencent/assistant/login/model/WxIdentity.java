package com.tencent.assistant.login.model;

import android.text.TextUtils;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.assistant.AppConst;

/**
 * WeChat account identity: openId, accessToken, refreshToken. The ticket content is their JCE encoding (tags 0, 1, 2).
 */
public class WxIdentity extends LoginIdentity {

    private final String openId;
    private final String accessToken;
    private final String refreshToken;

    public WxIdentity(String openId, String accessToken, String refreshToken) {
        this.openId = openId;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }

    /** Parses WeChat ticket content; returns null when it cannot be decoded or lacks openId or accessToken. */
    public static WxIdentity fromBytes(byte[] data) {
        try {
            JceInputStream in = new JceInputStream(data);
            String openId = in.readString(0, true);
            String accessToken = in.readString(1, true);
            String refreshToken = in.readString(2, false);
            if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(accessToken)) {
                return null;
            }
            return new WxIdentity(openId, accessToken, refreshToken);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public AppConst.IdentityType getType() {
        return AppConst.IdentityType.WX;
    }

    @Override
    protected byte[] getTicketValue() {
        JceOutputStream out = new JceOutputStream();
        out.write(openId, 0);
        out.write(accessToken, 1);
        if (refreshToken != null) {
            out.write(refreshToken, 2);
        }
        return out.toByteArray();
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    /** Equal for the same WeChat user (same openId); a changed token does not make a different user. */
    @Override
    public boolean equals(Object o) {
        return o instanceof WxIdentity && TextUtils.equals(openId, ((WxIdentity) o).openId);
    }

    @Override
    public int hashCode() {
        return openId == null ? 0 : openId.hashCode();
    }
}
