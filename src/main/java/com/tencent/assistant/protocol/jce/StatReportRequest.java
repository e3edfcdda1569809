/*
 * Sends a batch of report records as a list of strings at JCE tag 0, and omits the list entirely
 * while records is null.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Collections;

/** Statistics report: one record per user action, "pageId|sourceScene|slotId|actionId|extraData". */
public final class StatReportRequest extends JceStruct {
    /**
     * Prototype list holding one string so the stream decodes tag 0 as a list of String; it is
     * final and built once when the class loads.
     */
    private static final ArrayList<String> cache_records = new ArrayList<String>(Collections.singletonList(""));

    public ArrayList<String> records = null;

    public StatReportRequest() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.records != null) {
            os.write(this.records, 0);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        this.records = (ArrayList<String>) is.read(cache_records, 0, false);
    }
}
