package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** One app comment in a comment list response: who wrote it, the text, the score (1-5) and when (seconds). */
public final class CommentDetail extends JceStruct {
    public String nickName = "";
    public String content = "";
    public int score = 0;
    public long createTime = 0;

    public CommentDetail() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.nickName != null) {
            os.write(this.nickName, 0);
        }
        if (this.content != null) {
            os.write(this.content, 1);
        }
        os.write(this.score, 2);
        os.write(this.createTime, 3);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.nickName = is.read(this.nickName, 0, false);
        this.content = is.read(this.content, 1, false);
        this.score = is.read(this.score, 2, false);
        this.createTime = is.read(this.createTime, 3, false);
    }
}
