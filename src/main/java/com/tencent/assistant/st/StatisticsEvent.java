package com.tencent.assistant.st;

import java.util.Map;

/**
 * One user action stat: page, source page, slot, action, and extra data.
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
    /** When true, reported at once without waiting for a batch. */
    public boolean reportImmediately;
    /** The type of the extra data, see STConst.ST_USER_ACTION_EXTRADATA_TYPE_*. */
    public byte extraDataType;
    /** Extra report fields, e.g. tma_st_appid. */
    public Map<String, ?> extras;

    public StatisticsEvent(int pageId, int sourceScene, String slotId, int actionId, String extraData) {
        this.pageId = pageId;
        this.sourceScene = sourceScene;
        this.slotId = slotId;
        this.actionId = actionId;
        this.extraData = extraData;
    }
}
