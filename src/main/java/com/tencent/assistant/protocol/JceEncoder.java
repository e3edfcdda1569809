package com.tencent.assistant.protocol;

import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Encodes a JCE struct to bytes (null for a null struct).
 */
public class JceEncoder {

    public static byte[] toBytes(JceStruct struct) {
        if (struct == null) {
            return null;
        }
        JceOutputStream out = new JceOutputStream();
        struct.writeTo(out);
        return out.toByteArray();
    }

    /** Same as toBytes. */
    public static byte[] encode(JceStruct struct) {
        return toBytes(struct);
    }
}
