/*
 * Sends proxy log lines to XLog at info level, tagged "wcs".
 */
package com.tencent.wcs.log;

import com.tencent.assistant.utils.XLog;

public final class WcsLogger {

    private WcsLogger() {
    }

    public static void log(String msg) {
        XLog.i("wcs", msg);
    }
}
