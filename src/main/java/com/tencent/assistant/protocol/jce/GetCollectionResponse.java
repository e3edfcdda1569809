/*
 * Encodes a page of AppGroup entries, a hasNext byte and an opaque context blob, under tags 0 to 2
 * in that order. readFrom reads the same tags back, so the two methods must stay in step.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** One page of the subject (topic) list, also cached by ResponseCache: the subjects and the paging state. */
@SuppressWarnings("unchecked")
public final class GetCollectionResponse extends JceStruct {
    static ArrayList<AppGroup> defaultGroupList;
    public ArrayList<AppGroup> groupList = null;
    public byte hasNext = 0;
    public byte[] contextData = null;

    public GetCollectionResponse() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.groupList != null) {
            os.write(this.groupList, 0);
        }
        // hasNext is a primitive, so it is always written, even when the list or the context is
        // null.
        os.write(this.hasNext, 1);
        if (this.contextData != null) {
            os.write(this.contextData, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // A one-element prototype, built on the first decode and shared by every instance, tells
        // the reader to decode AppGroup elements.
        if (defaultGroupList == null) {
            defaultGroupList = new ArrayList<AppGroup>();
            defaultGroupList.add(new AppGroup());
        }
        this.groupList = (ArrayList<AppGroup>) is.read(defaultGroupList, 0, false);
        this.hasNext = is.read(this.hasNext, 1, false);
        this.contextData = is.read(this.contextData, 2, false);
    }
}
