package com.tencent.assistant.login.model;

/**
 * Profile of the logged-in user: avatar URL and nickname.
 */
public class UserProfile {

    public String profile;
    public String nickName;

    public UserProfile(String profile, String nickName) {
        this.profile = profile;
        this.nickName = nickName;
    }
}
