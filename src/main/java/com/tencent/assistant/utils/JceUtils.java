package com.tencent.assistant.utils;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Conversion between bytes and JCE structs.
 */
public class JceUtils {

    /** Decodes data as the struct of cls; returns null when data is null or cannot be decoded. */
    public static JceStruct bytesToJce(byte[] data, Class<? extends JceStruct> cls) {
        try {
            JceStruct struct = cls.newInstance();
            struct.readFrom(new JceInputStream(data));
            return struct;
        } catch (Exception e) {
            return null;
        }
    }
}
