package com.tencent.assistant;

/**
 * Constant types shared within the app.
 */
public class AppConst {

    /**
     * The state of an app on this device: download, downloading, paused, downloaded, install, installed, update, open...
     */
    public enum AppState {
        DOWNLOAD, UPDATE, DOWNLOADING, QUEUING, PAUSED, DOWNLOADED, INSTALLED, ILLEGAL, FAIL,
        INSTALLING, UNINSTALLING, SDKUNSUPORT
    }

    /**
     * The type of a login identity.
     */
    public enum IdentityType {
        NONE, MOBILEQ, WX, WXCODE
    }

    /**
     * The type of a login engine.
     */
    public enum LoginEgnineType {
        ENGINE_MOBILE_QQ, ENGINE_WX
    }
}
