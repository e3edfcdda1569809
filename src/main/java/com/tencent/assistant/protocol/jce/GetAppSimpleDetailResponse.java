/*
 * Encodes and decodes a single list of AppSimpleDetail entries under tag 0. readFrom decodes with
 * a prototype list that is built once, and writeTo omits the field when it is null.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** Simple details of the requested apps. */
@SuppressWarnings("unchecked")
public final class GetAppSimpleDetailResponse extends JceStruct {
    static ArrayList<AppSimpleDetail> defaultDetailList;
    public ArrayList<AppSimpleDetail> detailList = null;

    public GetAppSimpleDetailResponse() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.detailList != null) {
            os.write(this.detailList, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // A single placeholder AppSimpleDetail gives the reader the element type. The list is
        // shared by all instances, so treat it as read-only.
        if (defaultDetailList == null) {
            defaultDetailList = new ArrayList<AppSimpleDetail>();
            defaultDetailList.add(new AppSimpleDetail());
        }
        this.detailList = (ArrayList<AppSimpleDetail>) is.read(defaultDetailList, 0, false);
    }
}
