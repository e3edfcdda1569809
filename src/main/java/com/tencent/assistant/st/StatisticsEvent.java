package com.tencent.assistant.st;

import java.util.Map;

/**
 * 一条用户行为统计：页面、来源页面、位置、动作，以及附加数据
 */
public class StatisticsEvent {

    public int pageId;
    public int sourceScene;
    public String slotId;
    public int actionId;
    public String extraData;
    public long appId;
    public String via;
    public String uin;
    public String hostVersionCode;
    /** 为 true 时立即上报，不等攒批 */
    public boolean reportImmediately;
    /** 附加数据的类型，见 STConst.ST_USER_ACTION_EXTRADATA_TYPE_* */
    public byte extraDataType;
    /** 附加的上报字段，如 tma_st_appid */
    public Map<String, ?> extras;

    public StatisticsEvent(int pageId, int sourceScene, String slotId, int actionId, String extraData) {
        this.pageId = pageId;
        this.sourceScene = sourceScene;
        this.slotId = slotId;
        this.actionId = actionId;
        this.extraData = extraData;
    }
}
