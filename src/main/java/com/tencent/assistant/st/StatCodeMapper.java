package com.tencent.assistant.st;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.utils.MessageSender;

import java.util.Map;

/**
 * 统计上报入口：把应用状态换成点击的动作编号，把行为统计发给事件分发器（消息6）
 */
public class StatCodeMapper {

    /** 统计事件的消息号 */
    public static final int MSG_STATISTICS = 6;

    private static StatCodeMapper sInstance;

    private StatCodeMapper() {
    }

    public static synchronized StatCodeMapper getInstance() {
        if (sInstance == null) {
            sInstance = new StatCodeMapper();
        }
        return sInstance;
    }

    /**
     * 按钮在该状态下被点击时的动作：下载、更新、重试为900，下载中和排队为暂停1202，暂停为继续1201，
     * 已下载为安装305，其他为普通点击200
     */
    public int getActionCode(AppConst.AppState state) {
        if (state == null) {
            return 200;
        }
        switch (state) {
            case DOWNLOAD:
            case UPDATE:
            case FAIL:
            case ILLEGAL:
                return 900;
            case DOWNLOADING:
            case QUEUING:
                return 1202;
            case PAUSED:
                return 1201;
            case DOWNLOADED:
                return 305;
            default:
                return 200;
        }
    }

    public int getActionId(AppConst.AppState state) {
        return getActionCode(state);
    }

    public int getActionForState(AppConst.AppState state) {
        return getActionCode(state);
    }

    public int getAppStateCode(AppConst.AppState state) {
        return getActionCode(state);
    }

    public int getStatCode(AppConst.AppState state) {
        return getActionCode(state);
    }

    /** 上报一次用户行为；extras 可为null */
    public void report(int pageId, int sourceScene, String slotId, int actionId, byte extraDataType, Map<String, ?> extras) {
        StatisticsEvent event = new StatisticsEvent(pageId, sourceScene, slotId, actionId, null);
        event.extraDataType = extraDataType;
        event.extras = extras;
        MessageSender.sendMessage(MSG_STATISTICS, event);
    }

    public void reportUserAction(int pageId, int sourceScene, String slotId, int actionId, byte extraDataType, Map<String, ?> extras) {
        report(pageId, sourceScene, slotId, actionId, extraDataType, extras);
    }
}
