/*
 * Unwraps a command reply: readFrom takes the Head at tag 0, holding cmdId and result, and the
 * still-encoded body bytes at tag 1, which callers pass with the command id to
 * MiniGameProtocol.parseResponse or parseBody.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Wrapper of every mini-game reply: header (cmd id, result) and encoded GameCmd*Rsp. */
public final class GetMiniGameCmdResponse extends JceStruct {
    /**
     * Static templates telling the reader the types of tags 0 and 1; this class never fills them.
     */
    private static final Head cache_head = new Head();
    private static final byte[] cache_body = new byte[1];

    public Head head = null;
    /** Encoded GameCmd*Rsp. */
    public byte[] body = null;

    public GetMiniGameCmdResponse() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // A null head or body is left out; both tags are read as optional.
        if (head != null) {
            os.write(head, 0);
        }
        if (body != null) {
            os.write(body, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        head = (Head) is.read(cache_head, 0, false);
        body = (byte[]) is.read(cache_body, 1, false);
    }

    /** Reply header: command id and result (0 = success). */
    public static final class Head extends JceStruct {
        public int cmdId = 0;
        public int result = 0;

        public Head() {
        }

        /**
         * Builds a header with both fields at once, written under tags 0 and 1.
         */
        public Head(int cmdId, int result) {
            this.cmdId = cmdId;
            this.result = result;
        }

        @Override
        public void writeTo(JceOutputStream os) {
            os.write(cmdId, 0);
            os.write(result, 1);
        }

        @Override
        public void readFrom(JceInputStream is) {
            cmdId = is.read(cmdId, 0, false);
            result = is.read(result, 1, false);
        }
    }
}
