/*
 * Turns command ids into wire structs. createRequest sets only cmdId on a new wrapper, leaving the
 * caller to attach the encoded request via setData. Replies go through replyOf, which picks a
 * fresh empty reply struct for the command, and decode, which fills it from the bytes; decodeItem
 * does the same for feed item types. Decoding runs only for non-empty data, so a struct comes back
 * blank when there is nothing to read.
 */
package com.tencent.assistant.activity.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameAppInfo;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdAdRsp;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdAppInfoRsp;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdCategoryDetailRsp;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdCategoryGameListRsp;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdGameListRsp;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdInformationRsp;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdMixedRecommandListRsp;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdOtherSubjectRsp;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdReportReq;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdSubjectAreaRsp;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdSubjectRsp;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdUpdateTipsAdRsp;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdRequest;
import com.tencent.assistant.activity.protocol.jce.MiniGame.MixedNewestGameItem;
import com.tencent.assistant.activity.protocol.jce.MiniGame.MixedRecommandInfoItem;
import com.tencent.assistant.activity.protocol.jce.MiniGame.MixedRecommandSubjectItem;

/**
 * Mini-game command helpers: builds the GetMiniGameCmdRequest wrapper, decodes a reply body or a
 * mixed-recommend item by command/type, and builds cmd-900 report items.
 */
public class MiniGameProtocol {

    /**
     * The returned request has data null, so writeTo emits only tag 0 until setData is called.
     */
    public static GetMiniGameCmdRequest createRequest(int cmd) {
        GetMiniGameCmdRequest request = new GetMiniGameCmdRequest();
        request.cmdId = cmd;
        return request;
    }

    /**
     * Decodes the reply body of cmd; 514 gives GameCmdCategoryGameListRsp here. Null for an unknown
     * cmd, an empty struct for an empty body.
     */
    public static Object parseResponse(int cmd, byte[] body) {
        // Example: cmd 514 decodes into GameCmdCategoryGameListRsp with the list in games, while
        // parseBody would return GameCmdGameListRsp with it in gameList; both read a GameAppInfo
        // list at tag 0 and pageCount at tag 1.
        return decode(cmd == 514 ? new GameCmdCategoryGameListRsp() : replyOf(cmd), body);
    }

    /** Like parseResponse, but 514 gives GameCmdGameListRsp (the game list of type 5). */
    public static Object parseBody(int cmd, byte[] body) {
        return decode(replyOf(cmd), body);
    }

    /** Decodes a MixedRecommandItem's data by its type 1..4; null for another type. */
    public static Object decodeItem(int type, byte[] data) {
        // Types map to structs one to one; for a type such as 0 or 5 the data is ignored and null
        // comes back.
        switch (type) {
            case 1:
                return decode(new MixedRecommandSubjectItem(), data);
            case 2:
                return decode(new MixedRecommandInfoItem(), data);
            case 3:
                return decode(new GameAppInfo(), data);
            case 4:
                return decode(new MixedNewestGameItem(), data);
            default:
                return null;
        }
    }

    public static GameCmdReportReq.ReportItem createReportInfo(int vcode, int cmdId, int reason, int errorCode) {
        return new GameCmdReportReq.ReportItem(vcode, cmdId, reason, errorCode);
    }

    /**
     * Each call creates a new instance, so decoded replies never share state; commands missing
     * from the switch, such as 502, 508 or 900, yield null.
     */
    private static JceStruct replyOf(int cmd) {
        switch (cmd) {
            case 500:
                return new GameCmdAdRsp();
            case 501:
                return new GameCmdSubjectRsp();
            case 503:
                return new GameCmdSubjectAreaRsp();
            case 504:
            case 505:
            case 506:
            case 514:
                return new GameCmdGameListRsp();
            case 507:
                return new GameCmdInformationRsp();
            case 509:
                return new GameCmdUpdateTipsAdRsp();
            case 510:
                return new GameCmdMixedRecommandListRsp();
            case 511:
                return new GameCmdOtherSubjectRsp();
            case 512:
                return new GameCmdAppInfoRsp();
            case 513:
                return new GameCmdCategoryDetailRsp();
            default:
                return null;
        }
    }

    /**
     * Example: decode(new GameCmdSubjectAreaRsp(), new byte[0]) returns the struct untouched with
     * pageCount 0, and decode(null, bytes) returns null.
     */
    private static JceStruct decode(JceStruct struct, byte[] data) {
        // Skips null or empty input so a blank body never reaches the stream reader.
        if (struct != null && data != null && data.length > 0) {
            struct.readFrom(new JceInputStream(data));
        }
        return struct;
    }
}
