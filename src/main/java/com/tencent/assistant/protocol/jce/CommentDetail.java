/*
 * Holds one comment's fields, which the setters fill before writeTo or readFrom fills from a
 * stream, and moves them as JCE tags 0 to 5 in ascending order.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** One app comment in a comment list response or a posted comment: who wrote it, the text, the score (1-5), when
 *  (seconds), and for a posted one the phone model and the app's version code. */
public final class CommentDetail extends JceStruct {
    public String nickName = "";
    public String content = "";
    public int score = 0;
    public long createTime = 0;
    public String phoneModel = "";
    public int versionCode = 0;

    public CommentDetail() {
    }

    /**
     * The setters store values as given, with no checks; a null string set here is simply skipped
     * by writeTo.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * No range check is made: any int passes through to tag 2 unchanged.
     */
    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Sets createTime without any conversion, so the unit is whatever the caller passes.
     */
    public void setTime(long createTime) {
        this.createTime = createTime;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.nickName != null) {
            os.write(this.nickName, 0);
        }
        if (this.content != null) {
            os.write(this.content, 1);
        }
        // score, createTime and versionCode are primitives and are always written; only the three
        // strings can be absent.
        os.write(this.score, 2);
        os.write(this.createTime, 3);
        if (this.phoneModel != null) {
            os.write(this.phoneModel, 4);
        }
        os.write(this.versionCode, 5);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Each read falls back to the field's current value, so reading into a reused object keeps
        // the old values for any tags the stream lacks.
        this.nickName = is.read(this.nickName, 0, false);
        this.content = is.read(this.content, 1, false);
        this.score = is.read(this.score, 2, false);
        this.createTime = is.read(this.createTime, 3, false);
        this.phoneModel = is.read(this.phoneModel, 4, false);
        this.versionCode = is.read(this.versionCode, 5, false);
    }
}
