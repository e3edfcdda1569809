package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Wrapper of every mini-game reply: header (cmd id, result) and encoded GameCmd*Rsp (head and header name one header). */
public final class GetMiniGameCmdResponse extends JceStruct {
    private static final Head cache_head = new Head();
    private static final byte[] cache_body = new byte[1];

    public Head head = null;
    /** Same object as head (readFrom sets both); not a second tag. */
    public Head header = null;
    /** Encoded GameCmd*Rsp. */
    public byte[] body = null;

    public GetMiniGameCmdResponse() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        Head h = head != null ? head : header;
        if (h != null) {
            os.write(h, 0);
        }
        if (body != null) {
            os.write(body, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        head = (Head) is.read(cache_head, 0, false);
        header = head;
        body = (byte[]) is.read(cache_body, 1, false);
    }

    /** Reply header: command id and result (0 = success), each also under a second name (cmd, resultId). */
    public static final class Head extends JceStruct {
        public int cmdId = 0;
        public int result = 0;
        /** Same value as cmdId. */
        public int cmd = 0;
        /** Same value as result. */
        public int resultId = 0;

        public Head() {
        }

        public Head(int cmdId, int result) {
            this.cmdId = cmdId;
            this.result = result;
            this.cmd = cmdId;
            this.resultId = result;
        }

        @Override
        public void writeTo(JceOutputStream os) {
            os.write(cmdId != 0 ? cmdId : cmd, 0);
            os.write(result != 0 ? result : resultId, 1);
        }

        @Override
        public void readFrom(JceInputStream is) {
            cmdId = cmd = is.read(cmdId, 0, false);
            result = resultId = is.read(result, 1, false);
        }
    }
}
