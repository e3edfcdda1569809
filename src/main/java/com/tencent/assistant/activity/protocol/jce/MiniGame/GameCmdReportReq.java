/*
 * Batches report entries for sending: reportList holds ReportItem structs, written as a list at
 * tag 0 and decoded back through the cache_reportList template; each ReportItem encodes its four
 * ints under tags 0 to 3.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Collections;

/** Cmd 900 request: error report entries. */
public final class GameCmdReportReq extends JceStruct {
    /**
     * The single ReportItem gives the list reader the element type; it is static and shared.
     */
    private static final ArrayList cache_reportList = new ArrayList(Collections.singletonList(new ReportItem()));

    /** Report entries (name used by GameReportEngine). */
    public ArrayList reportList = null;

    public GameCmdReportReq() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // A null list writes nothing, so the struct goes out with no fields.
        if (reportList != null) {
            os.write(reportList, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        reportList = (ArrayList) is.read(cache_reportList, 0, false);
    }

    /** One report entry: client version code, command id, reason and error code. */
    public static final class ReportItem extends JceStruct {
        public int vcode = 0;
        public int cmdId = 0;
        public int reason = 0;
        public int errorCode = 0;

        public ReportItem() {
        }

        /**
         * Arguments map to tags 0 to 3 in this order, which MiniGameProtocol.createReportInfo
         * passes straight through.
         */
        public ReportItem(int vcode, int cmdId, int reason, int errorCode) {
            this.vcode = vcode;
            this.cmdId = cmdId;
            this.reason = reason;
            this.errorCode = errorCode;
        }

        @Override
        public void writeTo(JceOutputStream os) {
            os.write(vcode, 0);
            os.write(cmdId, 1);
            os.write(reason, 2);
            os.write(errorCode, 3);
        }

        @Override
        public void readFrom(JceInputStream is) {
            // Each field is optional on read; absent tags keep the values already set.
            vcode = is.read(vcode, 0, false);
            cmdId = is.read(cmdId, 1, false);
            reason = is.read(reason, 2, false);
            errorCode = is.read(errorCode, 3, false);
        }
    }
}
