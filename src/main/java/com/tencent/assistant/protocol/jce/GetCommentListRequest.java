/*
 * Holds a request identified by an app id and an apk id, with a page size and some context bytes,
 * and encodes it as a tagged JCE struct. appId, apkId and pageSize at tags 0 to 2 are always
 * written and are required on read. contextData at tag 3 is optional and is skipped when null.
 * equals compares all four fields.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetCommentListRequest extends JceStruct implements Cloneable {
    /**
     * A single-byte type sample for reading tag 3, made on the first readFrom and shared
     * afterwards.
     */
    static byte[] defaultContextData;
    public long appId = 0;
    public long apkId = 0;
    public byte[] contextData = null;
    public int pageSize = 0;

    @Override
    public boolean equals(Object obj) {
        boolean z = false;
        if (obj != null) {
            GetCommentListRequest getCommentListRequest = (GetCommentListRequest) obj;
            if (JceUtil.equals(this.appId, getCommentListRequest.appId) && JceUtil.equals(this.apkId, getCommentListRequest.apkId) && JceUtil.equals(this.pageSize, getCommentListRequest.pageSize) && JceUtil.equals(this.contextData, getCommentListRequest.contextData)) {
                z = true;
            }
        }
        return z;
    }

    /**
     * Every call prints a stack trace and returns 0, so all instances hash alike.
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Shallow copy: the clone shares the contextData array.
     */
    @Override
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.appId, 0);
        jceOutputStream.write(this.apkId, 1);
        jceOutputStream.write(this.pageSize, 2);
        // A null contextData leaves tag 3 out of the stream.
        if (this.contextData != null) {
            jceOutputStream.write(this.contextData, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Tags 0 to 2 are required, so a stream missing any of them fails before contextData is
        // read.
        this.appId = jceInputStream.read(this.appId, 0, true);
        this.apkId = jceInputStream.read(this.apkId, 1, true);
        this.pageSize = jceInputStream.read(this.pageSize, 2, true);
        if (defaultContextData == null) {
            defaultContextData = new byte[1];
            defaultContextData[0] = (byte) 0;
        }
        this.contextData = (byte[]) jceInputStream.read(defaultContextData, 3, false);
    }

    @Override
    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.appId, "appId");
        jceDisplayer.display(this.apkId, "apkId");
        jceDisplayer.display(this.pageSize, "pageSize");
        jceDisplayer.display(this.contextData, "contextData");
    }

    @Override
    public void displaySimple(StringBuilder stringBuilder, int i) {
        // Only the last field passes false, so no separator trails the output.
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.appId, true);
        jceDisplayer.displaySimple(this.apkId, true);
        jceDisplayer.displaySimple(this.pageSize, true);
        jceDisplayer.displaySimple(this.contextData, false);
    }
}
