/*
 * Groups named constants by prefix: string keys, byte codes for connection, download and install
 * outcomes, and int ids for pages, scenes, dialogs and error reasons. All are compile-time
 * constants, so Java inlines their values into each class that uses them; changing a value takes
 * effect only in classes that are recompiled. Members are listed alphabetically rather than by
 * value, so check the whole prefix group before picking a new value, because several groups reuse
 * the same numbers.
 */
package com.tencent.assistant.st;

public class STConst {
    /**
     * These key strings are matched by value: renaming a field is harmless, but editing a string
     * changes the key that every user of the constant must agree on.
     */
    public static final String KEY_TMA_ST_APPID = "tma_st_appid";
    public static final String KEY_TMA_ST_CFRFROM = "tma_st_cfr";
    public static final String KEY_TMA_ST_EXPATIATION = "tma_st_expatiation";
    public static final String KEY_TMA_ST_EXTRADATA = "tma_st_extradata";
    public static final String KEY_TMA_ST_HOST_VERSIONCODE = "tma_st_host_versioncode";
    public static final String KEY_TMA_ST_OTHER_EXTRADATA = "tma_st_other_extradata";
    public static final String KEY_TMA_ST_PACKAGE_NAME = "tma_st_package_name";
    public static final String KEY_TMA_ST_SEARCH_PRE_ID = "tma_st_search_pre_id";
    public static final String KEY_TMA_ST_UIN = "tma_st_uin";
    public static final String KEY_TMA_ST_VIA = "tma_st_via";
    public static final int ST_AUTH_SCENE = 2011;
    /**
     * Connection-lost reasons use 1 to 4. The value 4 is also ST_CONNECT_PC_BUSY, so a bare number
     * means something only together with the group it came from.
     */
    public static final byte ST_CONNECT_LOST_FROM_MOBILE_ACTION = 1;
    public static final byte ST_CONNECT_LOST_FROM_PC_ACTION = 2;
    public static final byte ST_CONNECT_LOST_FROM_UNAVALIABLE_WIFI = 4;
    public static final byte ST_CONNECT_LOST_FROM_UNPLUGGING_USB = 3;
    /**
     * Connect results use 0 through 8 with no gaps or repeats; 0 is success.
     */
    public static final byte ST_CONNECT_PC_BUSY = 4;
    public static final byte ST_CONNECT_PC_DENY = 8;
    public static final byte ST_CONNECT_PC_FAILED = 1;
    public static final byte ST_CONNECT_PC_INVALID_QRCODE = 6;
    public static final byte ST_CONNECT_PC_INVITE_FAILED = 2;
    public static final byte ST_CONNECT_PC_OFFLINE = 3;
    public static final byte ST_CONNECT_PC_OLD_QRCODE = 5;
    public static final byte ST_CONNECT_PC_SUCCESS = 0;
    public static final byte ST_CONNECT_PC_TIMEOUT = 7;
    /**
     * Connection types use 1 to 4, each distinct. Because the order is alphabetical, the values
     * are out of sequence: FROM_PC is 4 and FROM_QRCODE is 3.
     */
    public static final byte ST_CONNECT_TYPE_USB = 1;
    public static final byte ST_CONNECT_TYPE_WIFI_FROM_HISTORY = 2;
    public static final byte ST_CONNECT_TYPE_WIFI_FROM_PC = 4;
    public static final byte ST_CONNECT_TYPE_WIFI_FROM_QRCODE = 3;
    /**
     * This is the string "-1", not an int, so compare it with equals.
     */
    public static final String ST_DEFAULT_SLOT = "-1";
    /**
     * Detail auth steps use 0 to 4. WRITE_TOKEN_SUCCESS is 3 and SUCCESS is 4, even though SUCCESS
     * is listed first.
     */
    public static final int ST_DETAIL_AUTH_EXPOSURE = 0;
    public static final int ST_DETAIL_AUTH_HIT_EXP = 1;
    public static final int ST_DETAIL_AUTH_LAUNCH = 2;
    public static final int ST_DETAIL_AUTH_SUCCESS = 4;
    public static final int ST_DETAIL_AUTH_WRITE_TOKEN_SUCCESS = 3;
    /**
     * The two dialog ids differ only in the last digit: 203001 and 203002.
     */
    public static final int ST_DIALOG_SPACE_NOT_ENOUGH_DOWNLOAD = 203001;
    public static final int ST_DIALOG_SPACE_NOT_ENOUGH_INSTALL = 203002;
    /**
     * Download results are 0 success, 1 failed and 2 cancel; the install results below reuse 0 and
     * 1.
     */
    public static final byte ST_DOWNLOAD_CANCLE = 2;
    public static final byte ST_DOWNLOAD_FAILED = 1;
    public static final byte ST_DOWNLOAD_SUCCESS = 0;
    public static final int ST_EXTERNAL_LAUNCH = -1000;
    /**
     * Several install groups overlap in value: AUTO 0 and MANUAL 1, NEW 0 and OVERRIDE 1,
     * STYLE_SYSTEM 0 and STYLE_SILENT 1, and results SUCCESS 0, FAILED 1 and CANCEL 3. No install
     * result uses 2.
     */
    public static final byte ST_INSTALL_AUTO = 0;
    public static final byte ST_INSTALL_CANCEL = 3;
    public static final byte ST_INSTALL_FAILED = 1;
    /**
     * Install failure reasons are plain strings rather than codes. The field spelled EXCEPITON
     * holds "exception", so match on the string value.
     */
    public static final String ST_INSTALL_FAIL_STR_BROKEN = "broken";
    public static final String ST_INSTALL_FAIL_STR_DIFF_SIGNATURE = "diff signature";
    public static final String ST_INSTALL_FAIL_STR_EXCEPITON = "exception";
    public static final String ST_INSTALL_FAIL_STR_ROM_UNSUPPORT = "rom unsupport";
    public static final String ST_INSTALL_FAIL_STR_SPACE_NOT_ENOUGH = "space not enough";
    public static final String ST_INSTALL_FAIL_STR_UNKNOWN = "unknown";
    public static final String ST_INSTALL_FAIL_STR_VERSION_LOWER = "version lower";
    public static final byte ST_INSTALL_MANUAL = 1;
    public static final byte ST_INSTALL_NEW = 0;
    public static final byte ST_INSTALL_OVERRIDE = 1;
    public static final byte ST_INSTALL_STYLE_SILENT = 1;
    public static final byte ST_INSTALL_STYLE_SYSTEM = 0;
    public static final byte ST_INSTALL_SUCCESS = 0;
    /**
     * Each push key's string is its own field name in lowercase; for example ST_KEY_PUSH_TYPE
     * holds "st_key_push_type".
     */
    public static final String ST_KEY_PUSH_NOTI_ID = "st_key_push_noti_id";
    public static final String ST_KEY_PUSH_PUSHID = "st_key_push_pushid";
    public static final String ST_KEY_PUSH_PUSHINFO = "st_key_push_pushinfo";
    public static final String ST_KEY_PUSH_RECOMMENDID = "st_key_push_recommendid";
    public static final String ST_KEY_PUSH_SHIELD_TYPE = "st_key_push_shield_type";
    public static final String ST_KEY_PUSH_TEMPLATE_TYPE = "st_key_push_template_type";
    public static final String ST_KEY_PUSH_TYPE = "st_key_push_type";
    /**
     * Several longer page ids extend a shorter one by two digits. For example, 200802 extends
     * ST_PAGE_APP_DETAIL (2008), and 20060301 extends ST_PAGE_GAME_CATEGORY (200603). This does
     * not always hold: ST_PAGE_APP_DETAIL_OTHERS is 202802, which begins with 2028, not 2008.
     */
    public static final int ST_PAGE_APK_MANAGER = 201005;
    public static final int ST_PAGE_APP_AUTHOR_RELATE = 2023;
    public static final int ST_PAGE_APP_DETAIL = 2008;
    public static final int ST_PAGE_APP_DETAIL_APPBAR = 200804;
    public static final int ST_PAGE_APP_DETAIL_COMMENT = 200802;
    public static final int ST_PAGE_APP_DETAIL_OTHERS = 202802;
    public static final int ST_PAGE_APP_DETAIL_RELATE = 200803;
    public static final int ST_PAGE_APP_SHARE_BETA = 202801;
    public static final int ST_PAGE_APP_SHARE_H5 = 202803;
    /**
     * These two eight-digit ids differ only in their last two digits, 01 and 02.
     */
    public static final int ST_PAGE_APP_TREASURE_BOX = 20010101;
    public static final int ST_PAGE_APP_TREASURE_BOX_EXIT_DIALOG = 20010102;
    public static final int ST_PAGE_ASSISTANT = 2010;
    public static final int ST_PAGE_ASSISTANT_APP_EXTERNAL = 203102;
    public static final int ST_PAGE_ASSISTANT_APP_LOCAL = 203101;
    public static final int ST_PAGE_ASSISTANT_LOGIN = 201010;
    public static final int ST_PAGE_COLLECTION = 2013;
    public static final int ST_PAGE_COMPETITIVE = 2001;
    public static final int ST_PAGE_CONNECTION_PC = 201009;
    public static final int ST_PAGE_CONNECT_PC = 2009;
    public static final int ST_PAGE_DOWNLOAD = 201002;
    public static final int ST_PAGE_DOWN_RECOMMEND = 2037;
    public static final int ST_PAGE_FROM_WEBVIEW = 201004;
    public static final int ST_PAGE_GAME_CATEGORY = 200603;
    public static final int ST_PAGE_GAME_CATEGORY_POPULAR = 20060301;
    public static final int ST_PAGE_GAME_CATEGORY_RANKING = 20060302;
    public static final int ST_PAGE_GAME_POPULAR = 200601;
    public static final int ST_PAGE_GAME_RANKING = 200602;
    public static final int ST_PAGE_GARBAGE_INSTALL_STEWARD = 203202;
    public static final int ST_PAGE_GARBAGE_UNINSTALL_STEWARD = 203201;
    public static final int ST_PAGE_GUESS_FAVOR_LOGIN = 2039;
    public static final int ST_PAGE_GUESS_FAVOR_NOT_LOGIN = 2040;
    public static final int ST_PAGE_HOT = 2003;
    public static final int ST_PAGE_LOGIN_CALL_QQ = 201202;
    public static final int ST_PAGE_LOGIN_CALL_QQORWX = 201201;
    public static final int ST_PAGE_LOGIN_CODE = 201207;
    public static final int ST_PAGE_LOGIN_FROM_QQ = 201208;
    public static final int ST_PAGE_LOGIN_INPUT_QQ = 201204;
    public static final int ST_PAGE_LOGIN_INPUT_QQORWX = 201203;
    public static final int ST_PAGE_LOGIN_VIRTUAL_QQ = 201205;
    public static final int ST_PAGE_LOGIN_VIRTUAL_WX = 201206;
    public static final int ST_PAGE_MY_APPBAR = 2031;
    public static final int ST_PAGE_NECESSARY = 2002;
    public static final int ST_PAGE_NECESSARY_POP = 2017;
    public static final int ST_PAGE_ORIGINAL = 2000;
    public static final int ST_PAGE_PERSON_CENTER_LOGIN = 201101;
    public static final int ST_PAGE_PERSON_CENTER_NO_LOGIN = 201102;
    public static final int ST_PAGE_PHOTO_BACKUP = 201008;
    public static final int ST_PAGE_PLUGIN = 2033;
    public static final int ST_PAGE_PUSH = 2014;
    public static final int ST_PAGE_RANK_CLASSIC = 204102;
    public static final int ST_PAGE_RANK_HOT = 204101;
    public static final int ST_PAGE_RANK_RECOMMEND = 204103;
    public static final int ST_PAGE_RECEIVE_PUSH = 2024;
    public static final int ST_PAGE_RECEIVE_PUSH_MSG = 2025;
    public static final int ST_PAGE_SEARCH = 2007;
    public static final int ST_PAGE_SEARCH_HOTWORDS = 200702;
    public static final int ST_PAGE_SEARCH_RESULT = 200701;
    public static final int ST_PAGE_SEARCH_RESULT_SOURCE_NAV_BAR = 200705;
    public static final int ST_PAGE_SEARCH_RESULT_SOURCE_PUSH = 200706;
    /**
     * Holds the same value, 200701, as ST_PAGE_SEARCH_RESULT, so any comparison by value treats
     * the two as one page.
     */
    public static final int ST_PAGE_SEARCH_SMARTCARD = 200701;
    public static final int ST_PAGE_SEARCH_SUGGEST = 200703;
    public static final int ST_PAGE_SELF_UPDATE = 2016;
    public static final int ST_PAGE_SELF_UPDATE_EXIT = 201601;
    public static final int ST_PAGE_SETTING = 2035;
    public static final int ST_PAGE_SHARE_YYB = 2027;
    public static final int ST_PAGE_SHORT_CUT = 204004;
    public static final int ST_PAGE_SMARTCARD = 2029;
    public static final int ST_PAGE_SOFTWARE_CATEGORY = 200503;
    public static final int ST_PAGE_SOFTWARE_CATEGORY_POPULAR = 20050301;
    public static final int ST_PAGE_SOFTWARE_CATEGORY_RANKING = 20050302;
    public static final int ST_PAGE_SOFTWARE_CATEGORY_TENCENT = 20050303;
    public static final int ST_PAGE_SOFTWARE_POPULAR = 200501;
    public static final int ST_PAGE_SOFTWARE_RANKING = 200502;
    public static final int ST_PAGE_SOFTWARE_UNINSTALL = 201006;
    public static final int ST_PAGE_SPECIAL = 2004;
    public static final int ST_PAGE_SPECIAL_DETAIL = 200401;
    public static final int ST_PAGE_SPLASH = 2015;
    /**
     * The value is spelled "samrtcard"; readers must use this exact string.
     */
    public static final String ST_PAGE_TYPE_SMARTCARD = "st_page_type_samrtcard";
    public static final int ST_PAGE_UNINSTALL_RECOMMEND = 2038;
    public static final int ST_PAGE_UPDATE = 201001;
    public static final int ST_PAGE_UPDATE_IGNORE = 2018;
    public static final int ST_PAGE_UPDATE_PUSH = 201003;
    public static final int ST_PAGE_UPDATE_UPDATEALL = 204001;
    public static final int ST_PAGE_WIFI_TRANSFER = 201007;
    public static final int ST_PAGE_YYB_SHARE_DIALOG_ONCE = 2028;
    /**
     * ST_PLUGIN_PRE_DOWNLOAD and ST_PLUGIN_PRE_OTHER are both 3, so a value of 3 cannot tell them
     * apart.
     */
    public static final int ST_PLUGIN_INSTALL = 1;
    public static final int ST_PLUGIN_PRE_DOWNLOAD = 3;
    public static final int ST_PLUGIN_PRE_OTHER = 3;
    public static final int ST_PLUGIN_UNINSTALL = 2;
    public static final String ST_PUSH_TO_UPDATE_KEY = "pushToUpdate";
    /**
     * Shield types run from 0 to 8 with no gaps. SHOW (0) and SELF (1) are declared as byte and
     * the rest as int, so passing one of the int values where a byte parameter is expected needs a
     * cast; every value fits in a byte.
     */
    public static final int ST_SHIELD_TYPE_BUILD_CARD_CRASH = 6;
    public static final int ST_SHIELD_TYPE_FRONT = 2;
    public static final int ST_SHIELD_TYPE_IMAGE_ERROR = 8;
    public static final int ST_SHIELD_TYPE_LACK_EXTRA_DATA = 5;
    public static final int ST_SHIELD_TYPE_NO_CARD_MATCHED = 4;
    public static final int ST_SHIELD_TYPE_OTHER = 3;
    public static final byte ST_SHIELD_TYPE_SELF = 1;
    public static final int ST_SHIELD_TYPE_SERVER_NO_DATA = 7;
    public static final byte ST_SHIELD_TYPE_SHOW = 0;
    /**
     * Smartcard error reasons use 1 to 7, each distinct, with no 0 value.
     */
    public static final int ST_SMARTCARD_ERROR_ACCOUNT = 7;
    public static final int ST_SMARTCARD_ERROR_ENTER = 4;
    public static final int ST_SMARTCARD_ERROR_MAX = 1;
    public static final int ST_SMARTCARD_ERROR_MAX_DAY = 2;
    public static final int ST_SMARTCARD_ERROR_MIN_COUNT = 3;
    public static final int ST_SMARTCARD_ERROR_POPED = 5;
    public static final int ST_SMARTCARD_ERROR_VERSION = 6;
    /**
     * The two start-pop reasons are 1 for TIMEOUT and 2 for MAX.
     */
    public static final int ST_START_POP_MAX = 2;
    public static final int ST_START_POP_TIMEOUT = 1;
    /**
     * Extra-data types are 0, 1 and 2, declared as byte.
     */
    public static final byte ST_USER_ACTION_EXTRADATA_TYPE_DEFAULT = 0;
    public static final byte ST_USER_ACTION_EXTRADATA_TYPE_STRING = 1;
    public static final byte ST_USER_ACTION_EXTRADATA_TYPE_VECTOR_BYTE = 2;
    /**
     * 203401 extends ST_WIFI_WISE_DOWNLOAD (2034) by two digits, the same pattern as the page ids
     * above.
     */
    public static final int ST_WIFI_WISE_DOWNLOAD = 2034;
    public static final int ST_WIFI_WISE_DOWNLOAD_SELFUPDATE = 203401;
}
