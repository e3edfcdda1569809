package com.tencent.assistant.params;

/**
 * Keys of the extras passed when opening a screen.
 */
public class ExtraKeys {

    /** Where it came from (the stats via). */
    public static final String KEY_VIA = "via";
    /** The sharer's number (the stats uin). */
    public static final String KEY_UIN = "uin";
}
