package com.tencent.assistant.params;

/**
 * 打开界面时带的附加参数的键
 */
public class ExtraKeys {

    /** 从哪里来（统计的 via） */
    public static final String KEY_VIA = "via";
    /** 分享者的号码（统计的 uin） */
    public static final String KEY_UIN = "uin";
}
