package com.tencent.assistant.login.model;

/**
 * 已登录用户的资料：头像地址与昵称
 */
public class UserProfile {

    public String profile;
    public String nickName;

    public UserProfile(String profile, String nickName) {
        this.profile = profile;
        this.nickName = nickName;
    }
}
