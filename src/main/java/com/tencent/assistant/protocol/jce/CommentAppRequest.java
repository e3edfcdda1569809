/*
 * Packs a comment together with the app's ids and package name into JCE tags 0 to 3; the nested
 * CommentDetail goes under tag 0 and is written only when non-null.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Posts one comment on an app (by appId, apkId and package). */
public final class CommentAppRequest extends JceStruct {
    /**
     * Type template for tag 0, created on the first readFrom and shared by all requests.
     */
    static CommentDetail defaultComment;
    public CommentDetail comment = null;
    public long appId = 0;
    public long apkId = 0;
    public String packageName = "";

    public CommentAppRequest() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.comment != null) {
            os.write(this.comment, 0);
        }
        // Both ids are written even when they are 0.
        os.write(this.appId, 1);
        os.write(this.apkId, 2);
        if (this.packageName != null) {
            os.write(this.packageName, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (defaultComment == null) {
            defaultComment = new CommentDetail();
        }
        this.comment = (CommentDetail) is.read(defaultComment, 0, false);
        this.appId = is.read(this.appId, 1, false);
        this.apkId = is.read(this.apkId, 2, false);
        this.packageName = is.read(this.packageName, 3, false);
    }
}
