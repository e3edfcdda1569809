/*
 * Encodes and decodes a single list of AppDetailParam entries under tag 0. writeTo emits the list
 * only when it is set. readFrom rebuilds the list with the help of a shared prototype list.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** Request for the simple details of the given apps. */
@SuppressWarnings("unchecked")
public final class GetAppSimpleDetailRequest extends JceStruct {
    static ArrayList<AppDetailParam> defaultParamList;
    public ArrayList<AppDetailParam> paramList = null;

    public GetAppSimpleDetailRequest() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.paramList != null) {
            os.write(this.paramList, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // The prototype list is built on the first decode and reused by every later one. Its one
        // element only tells the reader which element type to decode, so it must never be changed
        // or handed out.
        if (defaultParamList == null) {
            defaultParamList = new ArrayList<AppDetailParam>();
            defaultParamList.add(new AppDetailParam());
        }
        this.paramList = (ArrayList<AppDetailParam>) is.read(defaultParamList, 0, false);
    }
}
