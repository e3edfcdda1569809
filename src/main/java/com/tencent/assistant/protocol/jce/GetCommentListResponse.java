/*
 * Holds a reply with a result code, a total count, a hasNext int, context bytes, a list of
 * CommentDetail entries, a hasLastComment int and a single CommentDetail. It converts these to and
 * from a tagged JCE struct under tags 0 to 6. Only ret and total are required when reading, and
 * every other field is optional. writeTo always writes the four numeric fields but skips
 * contextData, commentList and lastComment when they are null. CommentDetail serves both as the
 * list element type and as the type of lastComment.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetCommentListResponse extends JceStruct implements Cloneable {
    /**
     * Type samples created on the first readFrom and reused by every instance; defaultCommentList
     * and defaultLastComment each hold a CommentDetail, one as a list element sample and one as a
     * struct sample.
     */
    static ArrayList defaultCommentList;
    static byte[] defaultContextData;
    static CommentDetail defaultLastComment;
    public ArrayList commentList = null;
    public byte[] contextData = null;
    public int hasLastComment = 0;
    public int hasNext = 0;
    public CommentDetail lastComment = null;
    public int ret = 0;
    public long total = 0;

    @Override
    public boolean equals(Object obj) {
        boolean z = false;
        if (obj != null) {
            GetCommentListResponse getCommentListResponse = (GetCommentListResponse) obj;
            if (JceUtil.equals(this.ret, getCommentListResponse.ret) && JceUtil.equals(this.total, getCommentListResponse.total) && JceUtil.equals(this.hasNext, getCommentListResponse.hasNext) && JceUtil.equals(this.contextData, getCommentListResponse.contextData) && JceUtil.equals(this.commentList, getCommentListResponse.commentList) && JceUtil.equals(this.hasLastComment, getCommentListResponse.hasLastComment) && JceUtil.equals(this.lastComment, getCommentListResponse.lastComment)) {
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
     * Shallow copy: the clone shares contextData, commentList and lastComment.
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
        jceOutputStream.write(this.ret, 0);
        jceOutputStream.write(this.total, 1);
        jceOutputStream.write(this.hasNext, 2);
        if (this.contextData != null) {
            jceOutputStream.write(this.contextData, 3);
        }
        if (this.commentList != null) {
            jceOutputStream.write(this.commentList, 4);
        }
        // hasLastComment is always written, whether or not lastComment is present at tag 6.
        jceOutputStream.write(this.hasLastComment, 5);
        if (this.lastComment != null) {
            jceOutputStream.write(this.lastComment, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // A stream without tag 0 or tag 1 fails in these first two reads.
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.total = jceInputStream.read(this.total, 1, true);
        // Optional int tags keep their current values when absent, here and for hasLastComment at
        // tag 5.
        this.hasNext = jceInputStream.read(this.hasNext, 2, false);
        if (defaultContextData == null) {
            defaultContextData = new byte[1];
            defaultContextData[0] = (byte) 0;
        }
        this.contextData = (byte[]) jceInputStream.read(defaultContextData, 3, false);
        if (defaultCommentList == null) {
            defaultCommentList = new ArrayList();
            defaultCommentList.add(new CommentDetail());
        }
        this.commentList = (ArrayList) jceInputStream.read(defaultCommentList, 4, false);
        this.hasLastComment = jceInputStream.read(this.hasLastComment, 5, false);
        if (defaultLastComment == null) {
            defaultLastComment = new CommentDetail();
        }
        // The sample only names the struct type, and a missing tag 6 is allowed.
        this.lastComment = (CommentDetail) jceInputStream.read(defaultLastComment, 6, false);
    }

    @Override
    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.total, "total");
        jceDisplayer.display(this.hasNext, "hasNext");
        jceDisplayer.display(this.contextData, "contextData");
        jceDisplayer.display(this.commentList, "commentList");
        jceDisplayer.display(this.hasLastComment, "hasLastComment");
        jceDisplayer.display(this.lastComment, "lastComment");
    }

    @Override
    public void displaySimple(StringBuilder stringBuilder, int i) {
        // Only the last field passes false, so no separator follows it.
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.total, true);
        jceDisplayer.displaySimple(this.hasNext, true);
        jceDisplayer.displaySimple(this.contextData, true);
        jceDisplayer.displaySimple(this.commentList, true);
        jceDisplayer.displaySimple(this.hasLastComment, true);
        jceDisplayer.displaySimple(this.lastComment, false);
    }
}
