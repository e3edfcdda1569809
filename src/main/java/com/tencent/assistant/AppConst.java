package com.tencent.assistant;

/**
 * 应用内共用的常量类型
 */
public class AppConst {

    /**
     * 一个应用在本机上的状态：下载、下载中、暂停、已下载、安装、已安装、更新、打开……
     */
    public enum AppState {
        DOWNLOAD, UPDATE, DOWNLOADING, QUEUING, PAUSED, DOWNLOADED, INSTALLED, ILLEGAL, FAIL,
        INSTALLING, UNINSTALLING, SDKUNSUPORT
    }

    /**
     * 登录身份的类型
     */
    public enum IdentityType {
        NONE, MOBILEQ, WX, WXCODE
    }

    /**
     * 登录引擎的类型
     */
    public enum LoginEgnineType {
        ENGINE_MOBILE_QQ, ENGINE_WX
    }
}
