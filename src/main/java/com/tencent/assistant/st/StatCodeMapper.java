package com.tencent.assistant.st;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.utils.MessageSender;

import java.util.Map;

/**
 * Entry for statistics reports: maps app states to click action codes and sends behavior statistics to the event
 * dispatcher (message 6).
 */
public class StatCodeMapper {

    /** Message id of statistics events. */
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
     * The action when the button is clicked in this state: 900 for download, update and retry, pause 1202 for
     * downloading and queued, resume 1201 for paused, install 305 for downloaded, and a plain click 200 otherwise.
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

    /** Reports one user action; extras may be null. */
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
